/*
 * OK-button listener for PhoneConfirmView. It hides the view, dials phoneNumber as stored with any
 * prefix kept, and queues a TaskStore entry with code "2" and the ad code.
 */
package com.brarelix.android.ads.browser;

import android.view.View;
import com.brarelix.android.ads.device.TaskStore;
import com.brarelix.android.ads.device.ViewUtils;

final class PhoneConfirmOkListener implements View.OnClickListener{
	
	private PhoneConfirmView view;
	
	PhoneConfirmOkListener(PhoneConfirmView view){
		this.view = view;
	}
	
	public void onClick(View v) {
		view.removeClickView();
		ViewUtils.dial(view.getContext(), view.phoneNumber);
		TaskStore.addTask("2", view.adCode);
	}

}
