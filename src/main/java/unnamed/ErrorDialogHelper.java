/*
 * Shows a connection-timeout alert whose only button, the exit button, is handled by a
 * LogoutClickListener built from this helper and the given context.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import com.zalsalin.R;

public class ErrorDialogHelper {
    private Handler handler;

    public ErrorDialogHelper(Handler handler) {
        this.handler = handler;
    }

    public void show2(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.no_efficiency_remind).setMessage(R.string.connecttimeout).setNegativeButton(R.string.warm_suggestion_exit, new LogoutClickListener(this, context)).create().show();
    }
}
