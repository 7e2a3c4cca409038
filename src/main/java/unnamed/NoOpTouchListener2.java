/*
 * Touch listener that returns false for every event, so the touch is not consumed and the view's
 * normal handling continues.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.movie.cinema.CommonVideoCinemaActivity;

// 不处理onTouch事件
public class NoOpTouchListener2 implements View.OnTouchListener {

	public NoOpTouchListener2(CommonVideoCinemaActivity father){
		this.activity = father;
	}
	final CommonVideoCinemaActivity activity;
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

}
