/*
 * Startup worker that sends the startup report, then the last quit time, through SplashActivity's
 * static helpers. It then posts what 1 to the activity's handler after a 50 ms delay.
 */
package unnamed;

import com.zalsalin.SplashActivity;

public class InitThread extends Thread {
    final SplashActivity activity;

    public InitThread(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public void run() {
        SplashActivity.callSendStartupReport(activity);
        SplashActivity.callSendLastQuitTime(activity);
        SplashActivity.getHandler(activity).sendEmptyMessageDelayed(1, 50L);
    }
}
