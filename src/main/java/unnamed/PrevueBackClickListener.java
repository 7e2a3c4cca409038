/*
 * Handles back clicks for CommonVideoPrevueActivity: a click on the view whose id equals the
 * activity's current view id does nothing, and otherwise fm_return_btn_second calls goBack.
 */
package unnamed;

import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.prevue.CommonVideoPrevueActivity;

public class PrevueBackClickListener implements View.OnClickListener {
	final CommonVideoPrevueActivity activity;

	public PrevueBackClickListener(
			CommonVideoPrevueActivity commonVideoPrevueActivity) {
		this.activity = commonVideoPrevueActivity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == CommonVideoPrevueActivity.getCurrentViewId(this.activity)) {
		} else {
			switch (v.getId()) {
			case R.id.fm_return_btn_second:
				CommonVideoPrevueActivity.goBack(this.activity);
				break;
			}
		}
	}

}
