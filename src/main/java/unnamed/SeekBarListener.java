/*
 * Seek-bar listener for the player that forwards each progress change, unchanged, to either volume
 * or screen brightness.
 */
package unnamed;

import android.util.Log;
import android.widget.SeekBar;

import com.zalsalin.player.PlayerActivity;

/**
 * Drives volume from the volume bar and screen brightness from the brightness bar.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final PlayerActivity activity;
    
    public SeekBarListener(PlayerActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Every change is logged under one tag, whichever bar moved.
        Log.d("PlayerActivity_volumebar", "" + progress);
        // A reference comparison with the volume bar picks volume; any other bar, not only the
        // brightness bar, sets brightness.
        if (seekBar == PlayerActivity.getVolumeBar(activity)) {
            PlayerActivity.setVolumeOf(activity, progress);
        } else {
            activity.setScreenBrightness(progress);
        }
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
