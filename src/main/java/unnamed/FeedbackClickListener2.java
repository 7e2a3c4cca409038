/*
 * Handles taps on the feedback screen. The return button switches the tab manager to the "option"
 * tab. The commit button sends the feedback on a background thread, but only when the question
 * text is not blank.
 */
package unnamed;

import android.view.View;

import com.zalsalin.R;
import com.zalsalin.option.OpinionFeedBackActivity;

public class FeedbackClickListener2 implements android.view.View.OnClickListener
{

    final OpinionFeedBackActivity activity;

    public FeedbackClickListener2(OpinionFeedBackActivity opinionfeedbackactivity1)
    {
        super();
        activity = opinionfeedbackactivity1;
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
		case R.id.return_btn:
		    TabManager.getInstance().selectTab("option");
			break;
        default:
            break;

        case R.id.option_feedback_commit:
    		// The text is trimmed first, so input of only spaces counts as empty. In that case
    		// nothing is sent and only the question-null toast appears.
    		if("".equals(OpinionFeedBackActivity.getQuestionEdit(activity).getText().toString().trim())) {//问题不能为空
    			OpinionFeedBackActivity.toastFor(activity,R.string.option_feedback_questionnull);
    		} else {
	        	new FeedbackSubmitThread(activity).start();
    		}
            break;
        }
    }
}
