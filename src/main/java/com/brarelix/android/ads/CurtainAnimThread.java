/*
 * Background thread that lowers an AdWindowCurtainView's height in 10-pixel steps, posting each
 * new height to the curtain's handler as message 1 and finishing with message 3.
 */
package com.brarelix.android.ads;

import android.os.Message;

final class CurtainAnimThread extends Thread {

	private final int targetHeight;
	private AdWindowCurtainView curtain;

	CurtainAnimThread(AdWindowCurtainView curtain,int wantHeight) {
		this.curtain=curtain;
		this.targetHeight = wantHeight;
	}

	// shrinks step by step down to the minimum height, then reports the end
	@Override
	public final void run() {
		int tempHeight=targetHeight;
		// The floor is the curtain's iconWidth. A start at or below it sends no step, only the
		// final message 3. For example, start 35 with floor 12 gives steps 25, 15, then a clamped
		// 12.
		int minHeight=curtain.iconWidth;
		if(targetHeight!=minHeight){
			while (tempHeight > minHeight) {
				tempHeight -= 10;
				if (tempHeight < minHeight)
					tempHeight = minHeight;
				Message msg = curtain.handler.obtainMessage();
				msg.what = 1;
				msg.arg1 = tempHeight;
				curtain.handler.sendMessage(msg);
				try {
					// Pauses 10 ms per step. An interrupt only ends that pause early, and the loop
					// carries on.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		Message msg2=curtain.handler.obtainMessage();
		msg2.what=3;
		curtain.handler.sendMessage(msg2);
	}

}
