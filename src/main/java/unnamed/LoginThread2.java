/*
 * Named startup thread that checks the app version, logs a login operation and a login event, and
 * then stamps VideoHub.startTime with the current time in milliseconds, all off the UI thread.
 */
package unnamed;

import com.zalsalin.SplashActivity;
import com.zalsalin.util.UserOperationLogUtils;

public class LoginThread2 extends Thread {
	final SplashActivity activity;

	public LoginThread2(SplashActivity activity, String input) {
		super(input);
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkVersion();
		UserOperationLogUtils.logOperation(VideoHub.userManager, "00", "", "", "100");
		UserOperationLogUtils.recordEvent(activity, "login");
		VideoHub.startTime = System.currentTimeMillis();
	}
}
