/*
 * Closes an insert view on code 1 by calling AdViewHelper.hideView with its activity and window
 * flags. The status listener hears onAdFullScreenClose only when hideView returns true, so a
 * failed close reports nothing. Other codes are ignored.
 */
package com.brarelix.android.ads;

import android.os.Handler;
import android.os.Message;

import com.brarelix.android.ads.browser.AdViewHelper;

final class InsertHandler extends Handler {

	private AdInsertView insertView;

	// //////////////////////////////////////////////

	/* package */InsertHandler(AdInsertView insertView) {
		this.insertView = insertView;
	}

	// /////////////////////////////////////////////

	@Override
	public final void handleMessage(Message msg) {
		if (msg == null) {

		} else {
			// close request
			if (msg.what == 1) {
				boolean isClose = AdViewHelper.hideView(insertView, insertView.activity, null, true,
						insertView.windowFlags);
				if (isClose) {
					if (insertView.statusListener != null) {
						insertView.statusListener.onAdFullScreenClose(insertView.adIdentify);
					}
				}
			}
		}
	}

}
