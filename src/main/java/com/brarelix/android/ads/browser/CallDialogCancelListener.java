/*
 * Dialog button listener that does nothing, so the dialog just closes and the ad view stays shown.
 */
package com.brarelix.android.ads.browser;

import android.content.DialogInterface;

final class CallDialogCancelListener implements DialogInterface.OnClickListener{

	CallDialogCancelListener(PhoneImageAdTouchListener adTouchListener){
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}

}
