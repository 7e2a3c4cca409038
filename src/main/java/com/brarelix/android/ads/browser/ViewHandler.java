/*
 * Runs VideoAdView's attach and detach steps as messages on the looper of the thread that created
 * the handler, through AdViewHelper. The attach step saves the window flags in displayMode and the
 * detach step passes them back, so full screen is cleared only if attaching set it.
 */
package com.brarelix.android.ads.browser;

import android.os.Handler;
import android.os.Message;

/**
 * Attaches or detaches the video ad on the handler's thread.
 */
final class ViewHandler extends Handler {

	private VideoAdView view;
	ViewHandler(VideoAdView videoAdView){
		super();
		this.view = videoAdView;
	}

    @Override
    public final void handleMessage(Message msg) {
		// Message 1 attaches and focuses; message 2 hides; others are ignored.
		if(msg!=null && msg.what==1){ 
			// The mode is stored for the matching hide call.
			view.displayMode = AdViewHelper.getWindowFlags(view.parentView);
			AdViewHelper.attachView(view.parentView, view, view.adInfo, true, view.displayMode);
			view.setFocusable(true);
			// Focusable in touch mode lets the view take focus even after touch input.
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.requestFocusFromTouch();
		}else if(msg!=null && msg.what==2){ 
			AdViewHelper.hideView(view, null, view.adInfo, true, view.displayMode);
		}
    }
}
