/*
 * Cancel-button listener for PhoneConfirmView: it logs and hides the view without dialing or
 * queuing any task.
 */
package com.brarelix.android.ads.browser;

import android.view.View;
import com.brarelix.android.ads.AdLog;

final class PhoneConfirmCancelListener implements View.OnClickListener{
	
	private PhoneConfirmView view;
	
	PhoneConfirmCancelListener(PhoneConfirmView view){
		this.view = view;
	}
	
	public void onClick(View v) {
		AdLog.info(PhoneConfirmView.logTag, "full screen clickView onClick");
		view.removeClickView();
	}
}
