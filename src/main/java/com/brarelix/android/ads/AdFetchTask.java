/*
 * Timer task that starts a new AdFetchThread on each run, so a slow fetch cycle does not hold up
 * the Timer's own thread.
 */
package com.brarelix.android.ads;

import java.util.TimerTask;

final class AdFetchTask extends TimerTask {

	// /////////////////////////////////////////////////////

	private AdManager manager;

	// /////////////////////////////////////////////

	/* package */AdFetchTask(AdManager manager) {
		this.manager = manager;
	}

	// /////////////////////////////////////////////

	@Override
	public final void run() {
		new AdFetchThread(manager).start();
	}
}
