/*
 * Logs touches on the volume layout and returns true, which consumes each event so the view's own
 * touch handling never runs.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.player.PlayerActivity;

public class PlayerVolumeTouchListener implements View.OnTouchListener {
	
	final PlayerActivity activity;
	
	public PlayerVolumeTouchListener(PlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("PlayerActivity-volumelayout", "onTouch");
		return true;
	}

}
