/*
 * Handles message 1, which closes a FullScreenStartView whether it came from the close icon or the
 * timer.
 */
package com.brarelix.android.ads;

import android.os.Handler;
import android.os.Message;

import com.brarelix.android.ads.browser.AdViewHelper;

final class CloseHandler extends Handler {
	private FullScreenStartView view;
	
	CloseHandler(FullScreenStartView view) {
		this.view = view;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg != null && msg.what == 1) {
			// The timer is cleared first so a pending timeout cannot post a second close. The
			// listener hears of the close only when hideView returns true.
			if (view.closeTimer != null) {
				view.closeTimer.cancel();
				view.closeTimer.purge();
				view.closeTimer = null;
			}
			
			if (AdViewHelper.hideView(view, view.activity, null, true, view.savedWindowFlags) == true &&
					view.statusListener != null) {
				view.statusListener.onAdFullScreenClose(view.adIdentify);
			}
		}
	}
}
