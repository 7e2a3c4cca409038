/*
 * On every message, whatever its contents, refreshes the stored duration from the media player
 * while it is playing. It then updates the end-time label, the progress bar maximum and the
 * progress, all through BrowerPlayerActivity's static accessors.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.player.BrowerPlayerActivity;

/**
 * 视频播放器进度处理
 */
public class PlayerProgressHandler2 extends Handler
{
	final BrowerPlayerActivity activity;

	public PlayerProgressHandler2(BrowerPlayerActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Without a player, or while paused, the duration stored earlier is used unchanged.
		if (BrowerPlayerActivity.getMediaPlayer(activity) != null && BrowerPlayerActivity.getMediaPlayer(activity).isPlaying())
		{
			BrowerPlayerActivity.setDuration(activity, BrowerPlayerActivity.getMediaPlayer(activity).getDuration());
		}
		BrowerPlayerActivity.getEndTimeView(activity).setText(BrowerPlayerActivity.formatTime(activity, BrowerPlayerActivity.getDuration(activity)));
		// The bar's maximum is the duration, in the player's milliseconds, so progress values
		// share those units.
		BrowerPlayerActivity.getProgressBar(activity).setMax(BrowerPlayerActivity.getDuration(activity));
		BrowerPlayerActivity.refreshProgress(activity);
	}
}
