/*
 * Runs on the Timer thread when the display time ends and only posts message 1, so the close
 * itself happens on closeHandler's thread.
 */
package com.brarelix.android.ads;

import java.util.TimerTask;

final class CloseTimerTask extends TimerTask {
	private FullScreenStartView view;
	CloseTimerTask(FullScreenStartView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		if (view.closeHandler != null) {
			view.closeHandler.sendEmptyMessage(1);
		}
	}
}
