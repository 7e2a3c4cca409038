/*
 * Startup thread that sends the startup, Cdr and last-quit-time reports in that order. It then
 * posts message 1 to the splash handler after 5 ms, which calls gotoMain.
 */
package unnamed;

import com.zalsalin.SplashActivity;

public class SplashInitThread extends Thread {
	final SplashActivity activity;

	public SplashInitThread(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		SplashActivity.callSendStartupReport(activity);
		SplashActivity.callSendCdrReport(activity);
		SplashActivity.callSendLastQuitTime(activity);
		SplashActivity.getHandler(activity).sendEmptyMessageDelayed(1, 5);
	}
}
