/*
 * Handles the call button of the dialog that PhoneImageAdTouchListener raises. It reaches the
 * PhoneImageAdView through that listener, hides the view, dials its stored number with any prefix
 * kept, and queues a TaskStore entry with code "2" and the ad code.
 */
package com.brarelix.android.ads.browser;

import android.content.DialogInterface;
import com.brarelix.android.ads.device.TaskStore;
import com.brarelix.android.ads.device.ViewUtils;

final class CallDialogCallListener implements DialogInterface.OnClickListener{
	
	private PhoneImageAdTouchListener touchListener;
	CallDialogCallListener(PhoneImageAdTouchListener adTouchListener){
		this.touchListener = adTouchListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		touchListener.imageAdView.removeClickView();
		ViewUtils.dial(touchListener.imageAdView.getContext(), touchListener.imageAdView.phoneNumber);
		TaskStore.addTask("2", touchListener.imageAdView.adCode);
	}
	
}
