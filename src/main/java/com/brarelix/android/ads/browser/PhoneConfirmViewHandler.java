/*
 * Carries out PhoneConfirmView's show and hide on its Looper thread. Message 1 stores parentView's
 * window flags in displayMode, attaches the view and requests focus for back key events, and
 * message 2 hides it. Unlike the other handlers, it passes false to AdViewHelper.
 */
package com.brarelix.android.ads.browser;

import android.os.Handler;
import android.os.Message;

final class PhoneConfirmViewHandler extends Handler {
	
	private PhoneConfirmView view;
	PhoneConfirmViewHandler(PhoneConfirmView view){
		super();
		this.view = view;
	}
	
    @Override
    public final void handleMessage(Message msg) {
		if(msg!=null && msg.what==1){ 
			view.displayMode = AdViewHelper.getWindowFlags(view.parentView);
			AdViewHelper.attachView(view.parentView, view, view.adInfo, false, view.displayMode);
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.requestFocusFromTouch();
		}else if(msg!=null && msg.what==2){ 
			AdViewHelper.hideView(view, null, view.adInfo, false, view.displayMode);
		}
    }
}
