/*
 * Runs the BrowserPanel's show and hide steps on the Looper of the thread that created it. Message
 * 1 attaches the panel to parentView and takes focus, and message 2 hides it.
 */
package com.brarelix.android.ads.browser;

import android.os.Handler;
import android.os.Message;

final class FullScreenViewHandler extends Handler {
	
	private BrowserPanel adView;
	
	FullScreenViewHandler(BrowserPanel parent){
		this.adView = parent;
	}
	
    @Override
    public final void handleMessage(Message msg) {
		// Window flags are read from parentView before attaching and kept in viewSize, so hideView
		// later gets the same value.
		if(msg!=null && msg.what==1){ 
			adView.viewSize = AdViewHelper.getWindowFlags(adView.parentView);
			AdViewHelper.attachView(adView.parentView, adView, adView.listener, true, adView.viewSize);
			adView.setFocusable(true);
			adView.setFocusableInTouchMode(true);
			adView.requestFocus();
			adView.requestFocusFromTouch();
		}else if(msg!=null && msg.what==2){ 
			AdViewHelper.hideView(adView, null, adView.listener, true, adView.viewSize);
		}
    }
}
