/*
 * Turns the result code of the feedback submission into UI feedback on the handler's thread. Codes
 * 1, 2 and 3 are handled and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.R;
import com.zalsalin.movie.option.OpinionFeedBackActivity;

public class FeedbackHandler extends Handler {
	final OpinionFeedBackActivity activity;
	
	public FeedbackHandler(final OpinionFeedBackActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			OpinionFeedBackActivity.showToast(activity, R.string.fm_option_feedback_suceess);
			// Both fields are cleared only after success. On failure the typed text stays in
			// place.
			OpinionFeedBackActivity.getRelationWayEdit(activity).setText("");
			OpinionFeedBackActivity.getQuestionEdit(activity).setText("");
			break;
		case 3:
		case 2:
			// 2 and 3 both report failure.
			OpinionFeedBackActivity.showToast(activity, R.string.fm_option_feedback_fail);
		}
		super.handleMessage(msg);
	}
}
