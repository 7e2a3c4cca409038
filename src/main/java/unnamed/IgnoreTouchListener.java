/*
 * Touch listener that never consumes an event: onTouch always returns false, so every touch passes
 * on to the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.movie.player.PlayerActivity;

public class IgnoreTouchListener implements View.OnTouchListener {

	public IgnoreTouchListener(PlayerActivity activity) {
		super();
		this.activity = activity;
	}

	final PlayerActivity activity;
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

}
