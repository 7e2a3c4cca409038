/*
 * Set on a VideoAdView so that touches on its area never reach the screen beneath it.
 */
package com.brarelix.android.ads.browser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch on the video ad view.
 */
final class TouchBlocker implements View.OnTouchListener {

	TouchBlocker(VideoAdView videoAdView) {
	}

	public final boolean onTouch(View v, MotionEvent event) {
		// True for every action, so no touch passes through.
		return true;
	}
}
