/*
 * Timer task that asks the control handler for a progress update (message 0) on each tick, but
 * only while the player exists, is playing and the progress bar is not held down. Catching every
 * exception keeps a failure from ending the Timer's thread.
 */
package unnamed;

import com.zalsalin.movie.player.PlayerActivity;

import java.util.TimerTask;

public class PlayerProgressTimerTask extends TimerTask {
	public PlayerProgressTimerTask(PlayerActivity activity) {
		super();
		this.activity = activity;
	}

	final PlayerActivity activity;

	@Override
	public void run() {
		try {
			if(PlayerActivity.getMediaPlayer(activity) == null)
				return;
			if(PlayerActivity.getMediaPlayer(activity).isPlaying() && !PlayerActivity.getProgressBar(activity).isPressed()){
				PlayerActivity.getControlListener(activity).sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
