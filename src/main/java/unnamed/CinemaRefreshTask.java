package unnamed;

import com.zalsalin.movie.cinema.CommonVideoCinemaActivity;

import java.util.TimerTask;

/**
 * Loops while the activity's auto-scroll flag is set, sending message 0 to its handler every 7000
 * ms so the gallery advances. Clearing the flag ends the loop and the task.
 */
public class CinemaRefreshTask extends TimerTask {
	final CommonVideoCinemaActivity	activity;

	public CinemaRefreshTask(CommonVideoCinemaActivity commonVideoCinemaActivity) {
		activity = commonVideoCinemaActivity;
	}

	@Override
	public void run() {
		while (activity.isAutoScroll()) {
			if(activity.getHandler() != null)
			activity.getHandler().sendEmptyMessage(0);
			try {
				Thread.sleep(7000);
			}catch(InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
