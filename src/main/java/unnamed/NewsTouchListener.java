/*
 * Touch listener for NewsActivity that returns false for every event. It consumes nothing, so the
 * view's normal touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.movie.news.NewsActivity;

public class NewsTouchListener implements View.OnTouchListener {
	final NewsActivity activity;
	
	public NewsTouchListener(NewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
}
