/*
 * Applies curtain animation steps and state changes on the handler's thread, so the animation
 * threads never touch views directly. Code 1 sets the curtain height from arg1. Code 2 switches to
 * the open state (banner hidden, back bitmap on the handle, web view shown) and reports
 * full-screen show. Code 3 restores the closed state and reports full-screen close. Code 4 opens
 * without a report.
 */
package com.brarelix.android.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

final class DoorCurtainMessageHandler extends Handler {

	private AdDoorCurtainView curtain;

	// ////////////////////////////////////////////////////

	/* package */DoorCurtainMessageHandler(AdDoorCurtainView curtain) {
		this.curtain = curtain;
	}

	// //////////////////////////////////////////////////////

	@Override
	public final void handleMessage(Message msg) {
		FrameLayout.LayoutParams lp;
		if (msg != null) {
			switch (msg.what) {
			case 1:
				// animation step: new curtain height in arg1
				int msgHeight = msg.arg1;
				lp = (FrameLayout.LayoutParams) curtain.getLayoutParams();
				lp.height = msgHeight;
				curtain.setLayoutParams(lp);
				break;
			case 2:
				curtain.bannerView.setVisibility(View.GONE);
				curtain.handleImage.setImageBitmap(curtain.backBitmap);
				curtain.webView.setVisibility(View.VISIBLE);

				if (curtain.statusListener != null) {
					curtain.statusListener.onAdFullScreenShow(curtain.adIdentify);
				}

				break;
			case 3:
				curtain.bannerView.setVisibility(View.VISIBLE);
				curtain.handleImage.setImageBitmap(curtain.frontBitmap);
				curtain.webView.setVisibility(View.GONE);

				if (curtain.statusListener != null) {
					curtain.statusListener.onAdFullScreenClose(curtain.adIdentify);
				}

				break;
			case 4:
				curtain.bannerView.setVisibility(View.GONE);
				curtain.handleImage.setImageBitmap(curtain.backBitmap);
				curtain.webView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

}
