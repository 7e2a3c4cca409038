/*
 * Periodic tick for PlayerActivity that sends message 0 to its gesture handler only while a media
 * player exists and is playing.
 */
package unnamed;

import com.zalsalin.player.PlayerActivity;

import java.util.TimerTask;

public class PlayerProgressTask2 extends TimerTask {
	final PlayerActivity activity;
	
	public PlayerProgressTask2(PlayerActivity activity) {
		this.activity = activity;
	}

    @Override
    public void run() {
        // Exceptions are caught so none escapes run, since an escaping exception would stop the
        // Timer from running later ticks.
        try {
            if (PlayerActivity.getMediaPlayer(activity) != null && PlayerActivity.getMediaPlayer(activity).isPlaying()){
            	PlayerActivity.getGestureHandler(activity).sendEmptyMessage(0);
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }         
    }
}
