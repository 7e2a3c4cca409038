/*
 * Seek bar listener that logs each progress change and passes the progress straight to
 * PlayerActivity.setVolume. fromUser is ignored, so programmatic changes also set the volume; the
 * start and stop of tracking do nothing.
 */
package unnamed;

import android.util.Log;
import android.widget.SeekBar;

import com.zalsalin.movie.player.PlayerActivity;

public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PlayerActivity activity;

	public VolumeSeekBarListener(PlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.d("PlayerActivity_volumebar", progress+"");
		PlayerActivity.setVolume(activity, progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
