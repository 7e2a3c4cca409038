/*
 * Touch listener that consumes nothing. Returning false lets every touch event go on to the view's
 * other handling, such as clicks.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.movie.news.AlbumDetailActivity;

public class NoOpTouchListener implements View.OnTouchListener {
	final AlbumDetailActivity activity;

	public NoOpTouchListener(AlbumDetailActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
