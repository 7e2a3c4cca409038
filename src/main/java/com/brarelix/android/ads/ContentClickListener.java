/*
 * Starts a random shake animation when an ad view is clicked. The content view is set as the
 * animation's listener, so its onAnimationEnd opens the ad. The shake plays on childView when
 * bindContent set one, otherwise on the content view itself; a null animation is only logged.
 */
package com.brarelix.android.ads;

import android.view.View;

import com.brarelix.android.ads.device.ViewUtils;

final class ContentClickListener implements View.OnClickListener {

	// ///////////////////////////////////////////////////

	private AdContentView contentView;

	// ///////////////////////////////////////////////////

	/* package */ContentClickListener(AdContentView contentView) {
		this.contentView = contentView;
	}

	// ///////////////////////////////////////////////////

	@Override
	public final void onClick(View view) {
		contentView.clickAnimation = ViewUtils.randomShakeAnimation();
		if (contentView.clickAnimation != null) {
			contentView.clickAnimation.setAnimationListener(contentView);
			if (contentView.childView != null) {
				contentView.childView.startAnimation(contentView.clickAnimation);
			} else {
				contentView.startAnimation(contentView.clickAnimation);
			}
		} else {
			AdLog.e(AdContentView.TAG, "get click anim is null");
		}
	}

}
