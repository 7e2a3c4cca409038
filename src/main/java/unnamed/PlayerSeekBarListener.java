/*
 * Links a seek bar to the browser player's volume: each progress change is logged and passed
 * straight to setVolume. Start and stop of tracking do nothing.
 */
package unnamed;

import android.util.Log;
import android.widget.SeekBar;

import com.zalsalin.player.BrowerPlayerActivity;

public class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final BrowerPlayerActivity activity;

	public PlayerSeekBarListener(BrowerPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.d("ZalsalinPlayerActivity", progress + "");
		// fromUser is not checked, so programmatic changes to the bar also set the volume.
		BrowerPlayerActivity.setVolume(activity, progress);
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
