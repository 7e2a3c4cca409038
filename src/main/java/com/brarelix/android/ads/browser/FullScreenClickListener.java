/*
 * Click listener for the BrowserPanel close control: it logs the click and asks the panel to
 * remove itself, queuing no task.
 */
package com.brarelix.android.ads.browser;

import android.view.View;
import com.brarelix.android.ads.AdLog;

final class FullScreenClickListener implements View.OnClickListener{
	
	private BrowserPanel adView;
	
	FullScreenClickListener(BrowserPanel adView){
		this.adView = adView;
	}
	
	
	public void onClick(View v) {
		AdLog.info(BrowserPanel.TAG, "full screen clickView onClick");
		adView.removeClickView();
	}
}
