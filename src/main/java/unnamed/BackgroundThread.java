/*
 * Named thread that runs SplashActivity.checkVersion off the calling thread; the constructor's
 * string becomes the thread name.
 */
package unnamed;

import com.zalsalin.SplashActivity;

public class BackgroundThread extends Thread {
    final SplashActivity activity;

    public BackgroundThread(SplashActivity splashactivity, String s) {
        super(s);
        activity = splashactivity;
    }

    @Override
    public void run() {
        activity.checkVersion();
    }
}
