/*
 * Timer task that sends empty message 0 to Recommend's handler every 7000 ms while Recommend
 * reports auto scrolling.
 */
package unnamed;

import com.zalsalin.recommend.Recommend;

import java.util.TimerTask;

public class RecommendRefreshTask extends TimerTask {
	final Recommend recommend;
	public RecommendRefreshTask(Recommend recommend) {
		this.recommend = recommend;
	}
	@Override
	public void run() {

		// The flag is checked once per 7-second sleep, and the loop holds the timer thread until
		// scrolling stops.
		while (Recommend.isAutoScrolling(recommend)) {
			if (Recommend.getHandler(recommend) != null)
				Recommend.getHandler(recommend).sendEmptyMessage(0);
			try {
				Thread.sleep(7000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
