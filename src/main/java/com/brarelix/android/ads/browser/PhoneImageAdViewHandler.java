/*
 * Carries out PhoneImageAdView's show and hide on its Looper thread. Message 1 reads parentView's
 * window flags into displayMode, attaches the view and requests focus so back key events reach it.
 * Message 2 hides the view with those flags.
 */
package com.brarelix.android.ads.browser;

import android.os.Handler;
import android.os.Message;

final class PhoneImageAdViewHandler extends Handler {
	
	private PhoneImageAdView view;
	PhoneImageAdViewHandler(PhoneImageAdView phoneImageAdView){
		super();	
		this.view = phoneImageAdView;
	}
	
    @Override
    public final void handleMessage(Message msg) {
		if(msg!=null && msg.what==1){ 
			view.displayMode = AdViewHelper.getWindowFlags(view.parentView);
			AdViewHelper.attachView(view.parentView, view, view.adInfo, true, view.displayMode);
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.requestFocusFromTouch();
		}else if(msg!=null && msg.what==2){ 
			AdViewHelper.hideView(view, null, view.adInfo, true, view.displayMode);
		}
    }
}
