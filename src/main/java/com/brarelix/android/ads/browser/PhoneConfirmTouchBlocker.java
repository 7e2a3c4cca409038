/*
 * Consumes every touch on a PhoneConfirmView, so nothing behind the dimmed overlay can be tapped.
 */
package com.brarelix.android.ads.browser;

import android.view.MotionEvent;
import android.view.View;

final class PhoneConfirmTouchBlocker implements View.OnTouchListener {

	PhoneConfirmTouchBlocker(PhoneConfirmView view) {
	}

	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
