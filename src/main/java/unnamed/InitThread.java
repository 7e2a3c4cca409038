package unnamed;

import com.zalsalin.movie.SplashActivity;

public class InitThread extends Thread {
    final SplashActivity activity;

    public InitThread(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public void run() {
        SplashActivity.initConfig(activity);
        SplashActivity.initData(activity);
        SplashActivity.getHandler(activity).sendEmptyMessageDelayed(1, 50L);
    }
}
