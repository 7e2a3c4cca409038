/*
 * Lets the user drag a view sideways as a seek thumb over PlayerActivity's progress bar.
 * ACTION_DOWN records the raw touch point. Each ACTION_MOVE shifts the view by the distance moved
 * since the last event and clamps it between a left and a right limit. It then maps the view's
 * right edge to a progress value and, once dragging is under way, seeks the media player to the
 * matching time.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.player.PlayerActivity;

public class PlayerSeekTouchListener implements View.OnTouchListener {
	
	final PlayerActivity activity;
	
	/**
	 * Last raw touch point in screen pixels, reset after every move so each offset is only the
	 * step since the previous event.
	 */
	int downX;
	int downY;

	public PlayerSeekTouchListener (PlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getRawX(); // 获取相对于手机屏幕左上角的x坐标
			downY = (int) event.getRawY(); // 获取相对于手机屏幕左上角的y坐标
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) event.getRawX();
			int moveY = (int) event.getRawY();

			// 计算偏移量
			int offsetX = moveX - downX;
			int offsetY = moveY - downY;

			int left = v.getLeft() + offsetX;
			int right = v.getRight() + offsetX;
			// Top and bottom come from the current layout, so vertical finger movement does not
			// move the view.
			int top = v.getTop();
			int bottom = v.getBottom();

			if (left <= activity.dpToPx(activity, 0)) {
				left = activity.dpToPx(activity, 0);
				right = left + v.getWidth();
			}

			if (top < 0) {
				top = 0;
				bottom = top + v.getHeight();
			}

			// The right limit is displayWidth + dpToPx(16) - dpToPx(104); hitting it pins right
			// there and recomputes left from the width.
			if (right > activity.displayWidth + activity.dpToPx(activity, 16) - activity.dpToPx(activity, 104)) {
				right = activity.displayWidth + activity.dpToPx(activity, 16) - activity.dpToPx(activity, 104);
				left = right - v.getWidth();
			}

			v.layout(left, top, right, bottom);

			downX = (int) event.getRawX();
			downY = (int) event.getRawY();

			// The first move only sets the bar and marks drag-seek pending; seeking starts with
			// the next move.
			if (PlayerActivity.isDragSeekPending(activity)) {

				if (PlayerActivity.getProgressBar(activity).getProgress() > 0 && PlayerActivity.getMediaPlayer(activity) != null) {
					// Progress is the view's right edge minus dpToPx(44).
					PlayerActivity.getProgressBar(activity).setProgress(
							right
									- activity.dpToPx(activity, 44));
					// Scales progress over a track of displayWidth - dpToPx(132) to the player's
					// duration. Example: displayWidth 1080 with dpToPx(132) = 132 gives 948;
					// progress 474 and duration 600000 ms give 300000 ms.
					PlayerActivity.setResumePosition(activity, (int) ((float) PlayerActivity.getProgressBar(activity).getProgress()
							* PlayerActivity.getMediaPlayer(activity).getDuration()
							/ (activity.displayWidth - activity.dpToPx(activity, 132))));
					// Seeks only while playing; otherwise only the stored resume position changes.
					if (PlayerActivity.getMediaPlayer(activity) != null
							&& PlayerActivity.getMediaPlayer(activity).isPlaying()) {
						try {
							PlayerActivity.getMediaPlayer(activity).seekTo(PlayerActivity.getResumePosition(activity));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			} else {
				if (PlayerActivity.getMediaPlayer(activity) != null) {
					PlayerActivity.getProgressBar(activity).setProgress(
							right
									- activity.dpToPx(activity, 44));
				}
				PlayerActivity.setDragSeekPending(activity, true);
			}

			v.bringToFront();
			v.postInvalidate();
			
			break;
		}
		// Returns true for every event so this view keeps receiving the whole gesture after
		// ACTION_DOWN.
		return true;
	}

}
