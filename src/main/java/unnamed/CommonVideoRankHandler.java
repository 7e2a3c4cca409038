/*
 * Runs on the thread that owns its looper and turns results of the rank loading work into UI
 * updates. A success message refreshes the list. A failure message replaces the progress dialog
 * with an error dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.R;
import com.zalsalin.rank.CommonVideoRankActivity;

/**
 * 排行页面handler
 */
public class CommonVideoRankHandler extends Handler {
    final CommonVideoRankActivity activity;

    public CommonVideoRankHandler(final CommonVideoRankActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 301 is the success path. A result index of 0 shows the no-album toast, but the adapter
        // is still refreshed and the progress dialog closed.
        case 301:
            if (CommonVideoRankActivity.getRankResult(activity).index == 0) {
                CommonVideoRankActivity.showToast(activity, R.string.relation_noalbum);
            }
            
            CommonVideoRankActivity.getRankAdapter(activity).notifyDataSetChanged();
            // The progress dialog can be null, so every dismiss is guarded.
            if (CommonVideoRankActivity.getProgressDialog(activity) != null) {
                CommonVideoRankActivity.getProgressDialog(activity).dismiss();
            }
            break;
        // 300 and 1002 share one error path. ErrorDialogHelper is built on the activity's result
        // handler, and any other code falls through to the base handler.
        case 300:
        case 1002:
            if (CommonVideoRankActivity.getProgressDialog(activity) != null) {
                CommonVideoRankActivity.getProgressDialog(activity).dismiss();
            }
            new ErrorDialogHelper(
                    CommonVideoRankActivity.getResultHandler(activity)).show2(activity);
            break;
        }
        super.handleMessage(msg);
    }
}
