/*
 * Timer task that drives gallery auto-scroll. While the activity reports auto-scrolling, it sends
 * message 0 to the activity's handler every seven seconds.
 */
package unnamed;

import com.zalsalin.movie.news.NewsActivity;

import java.util.TimerTask;

public class NewsRefreshTask extends TimerTask {
	final NewsActivity activity;
	public NewsRefreshTask(NewsActivity activity) {
		this.activity = activity;
	}
    @Override
    public void run() {
	    // One run keeps looping until auto-scroll stops. An interrupt only cuts the current wait
	    // short.
	    while (NewsActivity.isAutoScrolling(activity)) {
	        if(NewsActivity.getHandler(activity) != null) {
	            NewsActivity.getHandler(activity).sendEmptyMessage(0);
	        }  	    	
	        try {
	            Thread.sleep(7000);
	        } catch (InterruptedException e1) {
	            e1.printStackTrace();
	        }
	    }
    }
}
