/*
 * On dismissal, calls removeDialog(1) so the next showDialog(1) builds managed dialog 1 afresh. It
 * also sets the stored progress dialog to null, so CommonVideoCategoryHandler then skips
 * dismissing it.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.category.CommonVideoCategoryActivity;

public class CommonVideoDismissListener implements DialogInterface.OnDismissListener {
    final CommonVideoCategoryActivity activity;

    public CommonVideoDismissListener(CommonVideoCategoryActivity commonVideoCategoryActivity) {
        this.activity = commonVideoCategoryActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.removeDialog(1);
        if (CommonVideoCategoryActivity.getProgressDialog(this.activity) != null) {
            CommonVideoCategoryActivity.setProgressDialog(this.activity, null);
        }
    }
}
