/*
 * Handles the feedback screen's buttons. Commit starts a background submission thread once a
 * question is entered, and return switches to the option tab.
 */
package unnamed;

import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.option.OpinionFeedBackActivity;

public class FeedbackClickListener implements View.OnClickListener {
	final OpinionFeedBackActivity activity;
	
	public FeedbackClickListener(final OpinionFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fm_option_feedback_commit:
			// Text that is empty after trimming, such as "   ", only shows a toast, so no thread
			// starts for it.
			if ("".equals(OpinionFeedBackActivity.getQuestionEdit(activity).getText().toString().trim())) {
				OpinionFeedBackActivity.showToast(activity, R.string.fm_option_feedback_questionnull);
				break;
			}
			(new OpinionFeedbackThread(activity)).start();
			break;
		case R.id.fm_return_btn:
			// The option tab is switched to by its "option" key.
			TabManager2.getInstance().switchTab("option");
			break;
		}
	}

}
