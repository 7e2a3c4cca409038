/*
 * Consumes every touch on an ImageAdView, so taps on its black background never reach views
 * underneath.
 */
package com.brarelix.android.ads.browser;

import android.view.MotionEvent;
import android.view.View;

final class ImageAdTouchBlocker implements View.OnTouchListener {

	ImageAdTouchBlocker(ImageAdView imageAdView) {
	}

	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
