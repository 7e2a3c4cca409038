/*
 * Dismiss hook for NewsActivity's loading dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zalsalin.movie.news.NewsActivity;

public class NewsDismissListener implements DialogInterface.OnDismissListener {
	final NewsActivity activity;

	public NewsDismissListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		// Removing managed dialog 5 makes the next showDialog build it again. Clearing the
		// activity's reference keeps the handler's null checks from dismissing a stale dialog.
		activity.removeDialog(5);
		if (NewsActivity.getLoadingDialog(activity) != null) {
			NewsActivity.setLoadingDialog(activity, (ProgressDialog) null);
		}
	}
}
