/*
 * A touch listener for the browser player that leaves full screen when a touch starts.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.player.BrowerPlayerActivity;

public class PlayerTouchListener implements View.OnTouchListener {
	final BrowerPlayerActivity activity;

	public PlayerTouchListener(BrowerPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is consumed. Returning true there keeps later move and up events coming
		// to this listener, which then returns false for them.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.setFullScreen(false);
			return true;
		}
		return false;
	}

}
