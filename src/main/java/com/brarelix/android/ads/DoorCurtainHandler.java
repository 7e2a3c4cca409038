/*
 * Handles curtain events: codes 5 and 2 become onCloseAd and onClick on the status listener, and
 * code 1 shows the curtain's pendingAd. A pending ad is shown only when the curtain has a banner
 * view and the ad's third view URL passes ViewUtils.isHttpUrl. Its curtain type is rewritten to
 * the plain type that AdContentView binds, and the curtain is resized to hold the banner plus its
 * handle. clearPendingAd is called after every code-1 message, whether or not the ad was shown.
 */
package com.brarelix.android.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.android.ads.device.ViewUtils;

final class DoorCurtainHandler extends Handler {

	private AdDoorCurtainView curtain;

	// ////////////////////////////////////////////////////

	/* package */DoorCurtainHandler(AdDoorCurtainView curtain) {
		this.curtain = curtain;
	}

	// //////////////////////////////////////////////////////

	@Override
	public final void handleMessage(Message msg) {
		int messageType = -1;

		if (msg != null) {
			messageType = msg.what;

			// when received enclose request.
			if (messageType == 5) {
				if (curtain.statusListener != null) {
					curtain.statusListener.onCloseAd(curtain.adIdentify);
				}
			}
			// when received click event.
			else if (messageType == 2) {
				if (curtain.statusListener != null) {
					curtain.statusListener.onClick(curtain.adIdentify);
				}
			}
			// when received ad data.
			else if (messageType == 1) {
				AdLog.d(AdDoorCurtainView.TAG, "receiveAdContent");

				if (curtain.bannerView != null && curtain.pendingAd != null
						&& ViewUtils.isHttpUrl(curtain.pendingAd.getViewUrl3())) {
					curtain.url = curtain.pendingAd.getViewUrl3();
					// A type other than these two skips handleAd and the resize but still reaches
					// setVisibility below.
					if (curtain.pendingAd.getAdType().equals("6.3")) {
						curtain.pendingAd.setAdType("3");		// set type to 3
						curtain.bannerView.handleAd(curtain.pendingAd);

						if (curtain.statusListener != null) {
							curtain.statusListener.onRefreshAd(curtain.adIdentify);
						}
						
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) curtain.getLayoutParams();
						// The height is the banner height that bindContent sets, AdConfig.adMode,
						// plus the handle image's layout height; for example 50 plus 20 gives 70.
						// handleHeight stores the same value as the closed height that the close
						// animation returns to.
						params.height = AdConfig.adMode + curtain.handleImage.getLayoutParams().height;
						curtain.setLayoutParams(params);
						curtain.handleHeight = AdConfig.adMode + curtain.handleImage.getLayoutParams().height;
						
					} else if (curtain.pendingAd.getAdType().equals("6.2")) {
						curtain.pendingAd.setAdType("2");		// set type to 2
						curtain.bannerView.handleAd(curtain.pendingAd);

						if (curtain.statusListener != null) {
							curtain.statusListener.onRefreshAd(curtain.adIdentify);
						}
						
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) curtain.getLayoutParams();
						params.height = AdConfig.adMode + curtain.handleImage.getLayoutParams().height;
						curtain.setLayoutParams(params);
						curtain.handleHeight = AdConfig.adMode + curtain.handleImage.getLayoutParams().height;
						
					}
					curtain.setVisibility(View.VISIBLE);
				}
				AdDoorCurtainView.clearPendingAd(curtain, null);
			}

		}
	}
}
