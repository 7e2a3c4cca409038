/*
 * Handler that refreshes the player's progress display on each message, whatever the message
 * holds. It updates the stored duration only while a media player exists and is playing. It then
 * shows that duration as the end time, uses it as the progress bar's maximum, and calls
 * PlayerActivity.updateProgress.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.movie.player.PlayerActivity;

public class PlayerProgressHandler extends Handler {
	final PlayerActivity activity;
	
	public PlayerProgressHandler(PlayerActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
        // When the player is paused or not created, the last stored duration is shown instead.
        if (PlayerActivity.getMediaPlayer(activity) != null && PlayerActivity.getMediaPlayer(activity).isPlaying()) {
        	PlayerActivity.setDuration(activity, PlayerActivity.getMediaPlayer(activity).getDuration()); 
        }
        PlayerActivity.getEndTimeView(activity).setText(PlayerActivity.formatTime(activity, PlayerActivity.getDuration(activity)));
        PlayerActivity.getProgressBar(activity)
                .setMax(PlayerActivity.getDuration(activity));
        PlayerActivity.updateProgress(activity);
	}
}
