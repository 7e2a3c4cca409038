/*
 * When the rank screen's dialog closes, drops managed dialog 1 so that a later showDialog(1)
 * builds it anew, and clears any pending task held by the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.rank.CommonVideoRankActivity;

public class CommonVideoRankDismissListener implements DialogInterface.OnDismissListener{
    final CommonVideoRankActivity activity;
    
    public CommonVideoRankDismissListener(CommonVideoRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.removeDialog(1);
        if (CommonVideoRankActivity.getPendingTask(activity) != null) {
            CommonVideoRankActivity.setPendingTask(activity, null);
        }
    }
}
