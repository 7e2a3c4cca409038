/*
 * On code 1, opens the banner's clickUrl in a new BrowserPanel over the banner, with the banner as
 * its click-view listener; other codes are ignored. setUrl and initContent run before
 * showClickView. The casts require AdHtml5BannerView to be both a ClickViewListener and a
 * ViewGroup.
 */
package com.brarelix.android.ads;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.brarelix.android.ads.browser.BrowserPanel;
import com.brarelix.android.ads.browser.ClickViewListener;

final class Html5BannerHandler extends Handler {

	private AdHtml5BannerView banner;

	// ////////////////////////////////////////////////////////////////

	/* package */Html5BannerHandler(AdHtml5BannerView banner) {
		this.banner = banner;
	}

	// ////////////////////////////////////////////////////////////////

	@Override
	public final void handleMessage(Message msg) {
		int messageType = -1;

		if (msg != null) {
			messageType = msg.what;

			if (messageType == 1) {
				BrowserPanel panel = new BrowserPanel(banner.getContext());
				panel.setUrl(banner.clickUrl);
				panel.initContent();
				panel.setClickViewListener((ClickViewListener) banner);
				panel.showClickView((ViewGroup) banner);
			}
		}
	}

}
