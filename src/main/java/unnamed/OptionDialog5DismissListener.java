/*
 * On dismissal, calls removeDialog(5) so the next showDialog(5) builds OptionActivity's managed
 * dialog 5 again. It also sets the stored progress dialog to null.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.option.OptionActivity;

public class OptionDialog5DismissListener implements DialogInterface.OnDismissListener {
    final OptionActivity activity;

    public OptionDialog5DismissListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.removeDialog(5);
        if (OptionActivity.getProgressDialog(this.activity) != null) {
            OptionActivity.setProgressDialog(this.activity, null);
        }
    }
}
