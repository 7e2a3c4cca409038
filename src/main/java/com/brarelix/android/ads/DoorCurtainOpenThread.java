/*
 * Opens a curtain by raising its height 10 pixels every 10 ms, from startHeight up to
 * curtain.curtainHeight. Each height is sent as a code-1 message in arg1, and code 2 is sent at
 * the end. For example, 0 to 25 sends 10, 20 and 25. A start already at or above the end sends
 * only code 2.
 */
package com.brarelix.android.ads;

import android.os.Message;

final class DoorCurtainOpenThread extends Thread {

	private AdDoorCurtainView curtain;
	private final int startHeight;

	// ////////////////////////////////////////

	/* package */DoorCurtainOpenThread(AdDoorCurtainView curtain, int startHeight) {
		this.curtain = curtain;
		this.startHeight = startHeight;
	}

	// ////////////////////////////////////////

	@Override
	public final void run() {
		Message msg = null;
		int start = startHeight;
		int end = curtain.curtainHeight;

		if (start != end) {
			while (start < end) {
				start += 10;
				// in case of the step exceeding end
				if (start > end) {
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
		msg.what = 2;

		curtain.animHandler.sendMessage(msg);
	}

}
