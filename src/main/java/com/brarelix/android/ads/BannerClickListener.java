/*
 * Click listener that calls AdBannerView.release on its banner whenever the view it is attached to
 * is clicked.
 */
package com.brarelix.android.ads;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {

	private AdBannerView banner;

	// ////////////////////////////////////////////////////////////

	/* package */BannerClickListener(AdBannerView banner) {
		this.banner = banner;
	}

	// //////////////////////////////////////////////////////

	@Override
	public final void onClick(View view) {
		banner.release();
	}

}
