package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.player.PlayerActivity;

/**
 * A main-thread handler for the player that, on any message, refreshes the stored duration and
 * resizes the progress bar, then updates the progress handle.
 */
public class GestureHandler extends Handler {
	final PlayerActivity activity;

	public GestureHandler(PlayerActivity instance) {
		super();
		this.activity = instance;
	}

	@Override
	public void handleMessage(Message msg) {
		if (PlayerActivity.getMediaPlayer(activity) != null && PlayerActivity.getMediaPlayer(activity).isPlaying()) {
			// The duration is read only while playing; otherwise the previous value stays.
			PlayerActivity.setDuration(activity, PlayerActivity.getMediaPlayer(activity).getDuration());
		}
		// The bar's max is the display width minus 132 dp in pixels. For example, if dpToPx gives
		// 396 on a 1080-pixel-wide display, the max is 684.
		PlayerActivity.getProgressBar(activity).setMax(activity.displayWidth - activity.dpToPx((Context) activity, 132));
		PlayerActivity.updateProgressHandleOf(activity);
	}

}
