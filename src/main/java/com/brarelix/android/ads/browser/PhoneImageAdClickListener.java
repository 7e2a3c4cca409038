/*
 * Close-button listener for PhoneImageAdView: it logs and hides the view, and queues no task.
 */
package com.brarelix.android.ads.browser;

import android.view.View;
import com.brarelix.android.ads.AdLog;

final class PhoneImageAdClickListener implements View.OnClickListener{
	
	private PhoneImageAdView view;
	
	PhoneImageAdClickListener(PhoneImageAdView adView){
		this.view = adView;
	}
	
	
	public void onClick(View v) {
		AdLog.info(PhoneImageAdView.logTag, "full screen clickView onClick");
		view.removeClickView();
	}
}
