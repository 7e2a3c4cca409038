/*
 * Timer task that, on each run, posts empty message 0 to the player's gesture handler, but only
 * while a media player exists and is playing.
 */
package unnamed;

import com.zalsalin.player.PlayerActivity;

import java.util.TimerTask;

public class InitialProgressTask extends TimerTask {
    final PlayerActivity activity;
    
    public InitialProgressTask(PlayerActivity activity) { 
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Exceptions are printed rather than thrown, because one escaping run would end the
        // Timer's thread and cancel all later runs.
        try {
            if (PlayerActivity.getMediaPlayer(activity) != null && PlayerActivity.getMediaPlayer(activity).isPlaying()) {
                PlayerActivity.getGestureHandler(activity).sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
