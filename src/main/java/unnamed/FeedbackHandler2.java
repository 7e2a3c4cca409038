/*
 * Reacts to feedback-submission result codes on the feedback screen: 1 shows the success toast and
 * clears both input fields, 2 and 3 share the failure toast, and 1002 opens an error dialog. The
 * no-argument Handler constructor binds it to the creating thread's Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.R;
import com.zalsalin.option.OpinionFeedBackActivity;

public class FeedbackHandler2 extends Handler
{
    final OpinionFeedBackActivity activity;

    public FeedbackHandler2(OpinionFeedBackActivity opinionfeedbackactivity1)
    {
        super();
        activity = opinionfeedbackactivity1;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;
        case 1002:
            // The dialog helper is given the activity's own handler, not this one.
            new ErrorDialogHelper(OpinionFeedBackActivity.getHandler(activity)).show2(activity);
            break;
        case 1://提交成功
			OpinionFeedBackActivity.toastFor(activity,R.string.option_feedback_suceess);
			OpinionFeedBackActivity.getRelationWayEdit(activity).setText("");
			OpinionFeedBackActivity.getQuestionEdit(activity).setText("");
            break;

        case 3:
        case 2://提交失败
			OpinionFeedBackActivity.toastFor(activity,R.string.option_feedback_fail);
            break;
        }
        super.handleMessage(message);
    }
}
