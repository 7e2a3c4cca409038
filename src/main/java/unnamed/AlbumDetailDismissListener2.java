/*
 * Dismiss handler that removes managed dialog 1, so a later showDialog(1) builds it afresh, then
 * clears the activity's stored progress-dialog reference if one is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.recommend.SpecialAlbumDetailActivity;

public class AlbumDetailDismissListener2 implements DialogInterface.OnDismissListener {
    final SpecialAlbumDetailActivity activity;

    public AlbumDetailDismissListener2(final SpecialAlbumDetailActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.removeDialog(1);
        if (SpecialAlbumDetailActivity.getProgressDialog(activity) != null) {
            SpecialAlbumDetailActivity.setProgressDialog(activity, null);
        }
    }
}
