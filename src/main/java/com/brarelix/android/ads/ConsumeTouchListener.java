/*
 * Returns true for every touch, so taps on the full-screen image are consumed and never reach the
 * views beneath.
 */
package com.brarelix.android.ads;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
	ConsumeTouchListener(FullScreenStartView view) {
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
