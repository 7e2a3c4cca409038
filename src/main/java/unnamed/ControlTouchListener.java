/*
 * Touch listener that leaves full-screen mode on finger down and consumes that event. Other
 * actions return false so they pass on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.movie.player.PlayerActivity;

public class ControlTouchListener implements View.OnTouchListener {
	final PlayerActivity activity;

	public ControlTouchListener(PlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if(arg1.getAction() == MotionEvent.ACTION_DOWN){
			activity.setFullScreen(false);
			return true;
		}
		return false;
	}

}
