/*
 * Handles banner events on the handler's thread. Codes 2 to 5 become status-listener callbacks,
 * and code 1 shows the banner's pending adData. Two AdContentView instances, webAdLoader and
 * secondaryAdLoader, are alternated. The first two ads attach them in turn; each later ad rebinds
 * the outgoing view and swaps the references, so the new ad animates in while the previous one
 * animates out. clearAdData is called after every code-1 message.
 */
package com.brarelix.android.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.brarelix.android.ads.device.ViewUtils;

import java.util.Random;

final class BannerHandler extends Handler {

	private AdBannerView banner;

	// ////////////////////////////////////////////////////////

	/* package */BannerHandler(AdBannerView banner) {
		this.banner = banner;
	}

	// ////////////////////////////////////////////////////////////////

	@Override
	public final void handleMessage(Message msg) {
		int messageType = -1;
		if (msg != null) {
			messageType = msg.what;
			// Code 5 also releases the banner's curtain view when it has one.
			if (messageType == 5) {
				if (banner.statusListener != null) {
					banner.statusListener.onCloseAd(banner.adIdentify);
				}
				if (banner.doorCurtainView != null) {
					banner.doorCurtainView.release();
				}
			} else if (messageType == 4) {
				if (banner.statusListener != null) {
					banner.statusListener.onAdFullScreenClose(banner.adIdentify);
				}
			} else if (messageType == 3) {
				if (banner.statusListener != null) {
					banner.statusListener.onAdFullScreenShow(banner.adIdentify);
				}
			} else if (messageType == 2) {
				if (banner.statusListener != null) {
					banner.statusListener.onClick(banner.adIdentify);
				}
			} else if (messageType == 1) {
				AdLog.d(AdBannerView.TAG, "receiveAdContent");
				// First ad: only webAdLoader is attached, at index 0, and no exit animation is
				// needed.
				if (banner.webAdLoader.getParent() == null) {
					banner.webAdLoader.bindContent(banner.adData, banner.isClickable());
					banner.addView(banner.webAdLoader, 0);

					AdBannerView.updateAdViews(banner);

					// Picks an enter-animation index of 0 to 2 when fadeImage is set, otherwise 0
					// or 1. For example, nextInt() of -8 gives -7, then 7, then 7 % 3 = 1.
					int random = new Random().nextInt() + 1;
					if (random < 0) {
						random = -random;
					}
					random = random % (banner.fadeImage ? 3 : 2);

					Animation enterAnim = ViewUtils.getEnterAnimation(random);
					banner.webAdLoader.startAnimation(enterAnim);

					if (banner.statusListener != null) {
						banner.statusListener.onRefreshAd(banner.adIdentify);
					}

				} else if (banner.secondaryAdLoader.getParent() == null) {
					banner.secondaryAdLoader.bindContent(banner.adData, banner.isClickable());
					banner.addView(banner.secondaryAdLoader, 1);

					AdBannerView.updateAdViews(banner);

					int random = new Random().nextInt() + 1;
					if (random < 0) {
						random = -random;
					}
					random = random % (banner.fadeImage ? 3 : 2);

					Animation enterAnim = ViewUtils.getEnterAnimation(random);
					banner.secondaryAdLoader.startAnimation(enterAnim);

					banner.webAdLoader.setVisibility(View.GONE);
					Animation exitAnim = ViewUtils.getExitAnimation(random);
					banner.webAdLoader.startAnimation(exitAnim);

					if (banner.statusListener != null) {
						banner.statusListener.onRefreshAd(banner.adIdentify);
					}
				} else {
					// Every later ad: the hidden webAdLoader takes the new content. Both views are
					// re-added at index 0, so the old secondaryAdLoader ends at index 0 and
					// webAdLoader at index 1, and then the references are swapped.
					banner.webAdLoader.bindContent(banner.adData, banner.isClickable());
					banner.removeView(banner.webAdLoader);
					banner.removeView(banner.secondaryAdLoader);
					banner.addView(banner.webAdLoader, 0);
					banner.addView(banner.secondaryAdLoader, 0);

					banner.webAdLoader.setVisibility(View.VISIBLE);
					banner.secondaryAdLoader.setVisibility(View.VISIBLE);

					AdContentView temp = banner.webAdLoader;
					banner.webAdLoader = banner.secondaryAdLoader;
					banner.secondaryAdLoader = temp;

					// After the swap, secondaryAdLoader holds the new ad and webAdLoader the one
					// being replaced; the enter and exit animations below rely on that.
					AdBannerView.updateAdViews(banner);

					int random = new Random().nextInt() + 1;
					if (random < 0) {
						random = -random;
					}
					random = random % (banner.fadeImage ? 3 : 2);
					Animation enterAnim = ViewUtils.getEnterAnimation(random);

					banner.secondaryAdLoader.startAnimation(enterAnim);
					banner.webAdLoader.setVisibility(View.GONE);
					Animation exitAnim = ViewUtils.getExitAnimation(random);
					banner.webAdLoader.startAnimation(exitAnim);

					if (banner.statusListener != null) {
						banner.statusListener.onRefreshAd(banner.adIdentify);
					}

				}
				// Called after whichever branch ran, once adData has been bound.
				AdBannerView.clearAdData(banner, null);
			}
		}
	}

}
