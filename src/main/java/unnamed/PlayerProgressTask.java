/*
 * Timer task that sends message 0 to the activity's control handler when a media player exists, is
 * playing and the progress bar is not pressed. Updates pause while the bar is held. Exceptions are
 * printed and swallowed, because an exception escaping run would stop the Timer.
 */
package unnamed;

import com.zalsalin.movie.player.PlayerActivity;

import java.util.TimerTask;

public class PlayerProgressTask extends TimerTask{
	public PlayerProgressTask(PlayerActivity activity) {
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
