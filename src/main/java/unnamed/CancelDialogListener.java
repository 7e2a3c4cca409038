/*
 * Dialog button handler that only dismisses its dialog; the stored share activity is not used in
 * onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.sns.ShareActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

	public CancelDialogListener(ShareActivity father){
		this.shareActivity = father;
	}
	final ShareActivity shareActivity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
