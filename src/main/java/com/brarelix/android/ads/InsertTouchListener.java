/*
 * Consumes every touch by returning true, so touches on the view it is attached to go no further.
 */
package com.brarelix.android.ads;

import android.view.MotionEvent;
import android.view.View;

final class InsertTouchListener implements View.OnTouchListener {

	// //////////////////////////////////////////

	/* package */InsertTouchListener(AdInsertView banner) {
	}

	// //////////////////////////////////////////

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
