/*
 * A touch listener for the browser player that returns false for every event, so the view's own
 * touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.player.BrowerPlayerActivity;

public class PlayerIdleTouchListener implements View.OnTouchListener {
	final BrowerPlayerActivity activity;

	public PlayerIdleTouchListener(BrowerPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
