/*
 * Returning false leaves every touch unconsumed, so the view's own touch and click handling still
 * runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.recommend.Recommend;

public class RecommendTouchListener
		implements View.OnTouchListener
{
	final Recommend recommend;

	public RecommendTouchListener(Recommend recommend)
	{
		this.recommend = recommend;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}
}
