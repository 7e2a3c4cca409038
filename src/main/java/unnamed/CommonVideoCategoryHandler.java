/*
 * Reacts to list-loading results for CommonVideoCategoryActivity. Message 301 refreshes the list.
 * Messages 300 and 1002 show the connection-error dialog. Both paths dismiss any open progress
 * dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.R;
import com.zalsalin.category.CommonVideoCategoryActivity;

public class CommonVideoCategoryHandler extends Handler {
    final CommonVideoCategoryActivity activity;

    public CommonVideoCategoryHandler(CommonVideoCategoryActivity commonVideoCategoryActivity) {
        this.activity = commonVideoCategoryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 301:
                // The relation_noalbum toast appears only while the activity's page index is still
                // 0.
                if (CommonVideoCategoryActivity.getPageInfo(this.activity).index == 0) {
                    CommonVideoCategoryActivity.showToast(this.activity, (int) R.string.relation_noalbum);
                }
                CommonVideoCategoryActivity.getAdapter(this.activity).notifyDataSetChanged();
                // The stored progress dialog can be null because CommonVideoDismissListener clears
                // it on dismissal, so it is checked before dismiss.
                if (CommonVideoCategoryActivity.getProgressDialog(this.activity) != null) {
                    CommonVideoCategoryActivity.getProgressDialog(this.activity).dismiss();
                }
                break;
            case 300:
            case 1002:
                if (CommonVideoCategoryActivity.getProgressDialog(this.activity) != null) {
                    CommonVideoCategoryActivity.getProgressDialog(this.activity).dismiss();
                }
                // The error dialog is built with the activity's own handler.
                new ErrorDialogHelper(CommonVideoCategoryActivity.getHandler(this.activity)).show2(this.activity);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
