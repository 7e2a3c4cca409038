/*
 * On dismissal, calls removeDialog(8) so the next showDialog(8) builds OptionActivity's managed
 * dialog 8 again. It also sets the stored progress dialog to null.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.option.OptionActivity;

public class OptionDialog8DismissListener implements DialogInterface.OnDismissListener {
    final OptionActivity activity;

    public OptionDialog8DismissListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.removeDialog(8);
        if (OptionActivity.getProgressDialog(this.activity) != null) {
            OptionActivity.setProgressDialog(this.activity, null);
        }
    }
}
