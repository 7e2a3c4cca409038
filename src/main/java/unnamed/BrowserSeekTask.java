/*
 * A timer tick with the same guarded behaviour as the progress task: it posts message 0 to the
 * activity's controller handler.
 */
package unnamed;

import com.zalsalin.player.BrowerPlayerActivity;

import java.util.TimerTask;

public class BrowserSeekTask extends TimerTask {
	final BrowerPlayerActivity activity;

	public BrowserSeekTask(BrowerPlayerActivity instance) {
		super();
		this.activity = instance;
	}

	@Override
	public void run() {
		try {
			// Posts only during playback while the progress bar is not held by the user.
			// Exceptions are caught, so the Timer keeps running.
			if (BrowerPlayerActivity.getMediaPlayer(activity) != null && BrowerPlayerActivity.getMediaPlayer(activity).isPlaying()
					&& !BrowerPlayerActivity.getProgressBar(activity).isPressed()) {
				BrowerPlayerActivity.getController(activity).sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
