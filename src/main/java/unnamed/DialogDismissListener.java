/*
 * Dialog button handler that closes its dialog and does nothing else, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.recommend.VideoSearchActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
	final VideoSearchActivity activity;
	
	public DialogDismissListener(final VideoSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
