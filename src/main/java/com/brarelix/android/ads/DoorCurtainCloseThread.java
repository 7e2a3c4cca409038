/*
 * Animates a curtain closed by lowering its height 10 pixels every 10 ms, from startHeight down to
 * curtain.handleHeight. Each height is sent as a code-1 message in arg1, and code 3 is sent at the
 * end. For example, 125 to 100 sends 115, 105 and 100, the last one clamped. A start at or below
 * the end sends only code 3.
 */
package com.brarelix.android.ads;

import android.os.Message;

final class DoorCurtainCloseThread extends Thread {

	private AdDoorCurtainView curtain;
	private final int startHeight;

	// ////////////////////////////////////////

	/* package */DoorCurtainCloseThread(AdDoorCurtainView curtain, int startHeight) {
		this.curtain = curtain;
		this.startHeight = startHeight;
	}

	// ////////////////////////////////////////

	@Override
	public final void run() {
		Message msg = null;
		int start = startHeight;
		int end = curtain.handleHeight;
		
		if (start != end) {
			while (start > end) {
				start -= 10;
				if (start < end) {
					start = end;
				}
				msg = curtain.animHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = start;

				curtain.animHandler.sendMessage(msg);

				try {
					Thread.sleep(10L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		msg = curtain.animHandler.obtainMessage();
		msg.what = 3;

		curtain.animHandler.sendMessage(msg);
	}

}
