/*
 * Touch listener bound to a SingleCinemaMessage activity. onTouch returns false, so it never
 * consumes the event and the view's own touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.movie.filmdetail.SingleCinemaMessage;

public class CinemaMessageTouchListener implements View.OnTouchListener {

	final SingleCinemaMessage activity;
	
	public CinemaMessageTouchListener(SingleCinemaMessage activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
