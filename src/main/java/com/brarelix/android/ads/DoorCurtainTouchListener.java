/*
 * Lets the user drag a curtain open or closed. Each event first reads the parent FrameLayout's
 * height as the full curtainHeight. A move resizes the curtain by the finger's travel since the
 * last event, clamped between handleHeight and curtainHeight. Release or cancel hands off to
 * AdDoorCurtainView.handleSwipe.
 */
package com.brarelix.android.ads;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

final class DoorCurtainTouchListener implements View.OnTouchListener {

	private AdDoorCurtainView curtain;

	// /////////////////////////////////////////////////////

	/* package */DoorCurtainTouchListener(AdDoorCurtainView curtain) {
		this.curtain = curtain;
	}

	// /////////////////////////////////////////////////////

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		curtain.curtainHeight = ((FrameLayout) curtain.getParent()).getHeight();

		float crtY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			AdDoorCurtainView.handleSwipe(curtain);

			curtain.startY = 0;
			curtain.currentY = 0;
			return true;
		case MotionEvent.ACTION_DOWN:
			curtain.startY = crtY;
			break;
		case MotionEvent.ACTION_MOVE:
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) curtain.getLayoutParams();
			// for up curtain
			if (curtain.position == 0) {
				// Position 0 grows as the finger moves down, position 1 as it moves up. For
				// example, position 0 at 100 pixels with currentY 300 and crtY 340 gives 140.
				params.height += (crtY - curtain.currentY);
			} else if (curtain.position == 1) { // for
				// down
				// curtain
				params.height -= (crtY - curtain.currentY);
			}
			// for any curtain
			if (params.height < curtain.handleHeight) {
				params.height = curtain.handleHeight;
			}
			if (params.height > curtain.curtainHeight) {
				params.height = curtain.curtainHeight;
			}

			curtain.setLayoutParams(params);
			// Once the finger has left its down point, code 4 switches the curtain to its open
			// content.
			if (curtain.currentY != curtain.startY) {
				Message msg = curtain.animHandler.obtainMessage();
				msg.what = 4;
				curtain.animHandler.sendMessage(msg);
			}
			break;
		default:
			// Other actions return without updating currentY.
			return true;
		}
		curtain.currentY = crtY;
		return true;

	}
}
