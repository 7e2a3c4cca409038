/*
 * Click listener holding a SingleCinemaMessage activity; its onClick takes no action, so clicks on
 * the view change nothing.
 */
package unnamed;

import android.view.View;

import com.zalsalin.movie.filmdetail.SingleCinemaMessage;

public class CinemaMessageClickListener implements View.OnClickListener {

	final SingleCinemaMessage activity;
	
	public CinemaMessageClickListener(SingleCinemaMessage activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	}
	
}
