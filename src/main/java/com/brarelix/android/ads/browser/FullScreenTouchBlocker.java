/*
 * Touch listener that consumes every event, so touches on the full-screen panel never fall through
 * to views behind it.
 */
package com.brarelix.android.ads.browser;

import android.view.MotionEvent;
import android.view.View;

final class FullScreenTouchBlocker implements View.OnTouchListener {

	FullScreenTouchBlocker(BrowserPanel adView) {
	}

	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
