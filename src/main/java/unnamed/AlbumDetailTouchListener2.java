/*
 * Touch listener that returns false for every event, so the view's own touch and click handling
 * still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.recommend.AlbumDetailActivity;

/**
 * 视频专辑按下催件侦听器
 */
public class AlbumDetailTouchListener2 implements View.OnTouchListener
{
	final AlbumDetailActivity activity;

	public AlbumDetailTouchListener2(AlbumDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}
}
