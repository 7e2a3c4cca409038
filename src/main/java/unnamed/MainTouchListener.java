/*
 * Selects the touched view's tab on ACTION_DOWN and returns true for every event, consuming the
 * whole gesture so the view's own click handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.Main;

public class MainTouchListener implements View.OnTouchListener
{
	final Main main;
	public MainTouchListener(Main main)
	{
		super();
		this.main = main;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// MOVE, UP and CANCEL are matched but do nothing.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			main.selectTab(v, true);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return true;
	}
}
