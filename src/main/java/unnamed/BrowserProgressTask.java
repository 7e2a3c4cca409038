/*
 * A timer tick that asks the activity's controller handler, with message 0, to update playback
 * progress.
 */
package unnamed;

import com.zalsalin.player.BrowerPlayerActivity;

import java.util.TimerTask;

public class BrowserProgressTask extends TimerTask {
	final BrowerPlayerActivity activity;

	public BrowserProgressTask(BrowerPlayerActivity instance) {
		super();
		this.activity = instance;
	}

	@Override
	public void run() {
		try {
			// Sends only while the player exists, is playing and the progress bar is not pressed,
			// so ticks do not override a drag in progress.
			if (BrowerPlayerActivity.getMediaPlayer(activity) != null && BrowerPlayerActivity.getMediaPlayer(activity).isPlaying()
					&& !BrowerPlayerActivity.getProgressBar(activity).isPressed()) {
				BrowerPlayerActivity.getController(activity).sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// Catching here keeps an exception from ending the Timer thread and stopping later
			// ticks.
			e.printStackTrace();
		}
	}
}
