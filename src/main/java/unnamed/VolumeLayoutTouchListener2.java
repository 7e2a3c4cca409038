package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.player.BrowerPlayerActivity;

/**
 * A touch listener for the browser player's volume layout that logs every touch and consumes it by
 * returning true, so the view's own touch handling never runs.
 */
public class VolumeLayoutTouchListener2 implements View.OnTouchListener {
	final BrowerPlayerActivity activity;

	public VolumeLayoutTouchListener2(BrowerPlayerActivity instance) {
		this.activity = instance;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
			Log.d("PlayerActivity-volumelayout", "onTouch");
		return true;
	}

}
