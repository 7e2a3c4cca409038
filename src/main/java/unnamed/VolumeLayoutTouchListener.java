/*
 * Touch listener that logs each touch on the volume layout and returns true. This consumes every
 * event, so the layout's own onTouchEvent never runs.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.movie.player.PlayerActivity;

public class VolumeLayoutTouchListener implements View.OnTouchListener {
	final PlayerActivity activity;

	public VolumeLayoutTouchListener(PlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("PlayerActivity-volumelayout", "onTouch");
		return true;
	}

}
