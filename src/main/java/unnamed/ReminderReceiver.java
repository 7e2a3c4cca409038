package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalsalin.R;
import com.zalsalin.SplashActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Broadcast receiver that posts a reminder notification only when the shifted hour lies inside the
 * configured window and the app is not in the foreground.
 */
public class ReminderReceiver extends BroadcastReceiver {
	ArrayList pending = new ArrayList();

	@Override
	public void onReceive(Context context, Intent intent) {
		PreferenceStore ps = new PreferenceStore(context);
		String msg = "新蜂视频精彩推荐";
		// Each stored preference replaces its built-in default only when it is non-null and
		// non-empty.
		if(ps!=null&&ps.getString("content")!=null && !"".equals(ps.getString("content"))){
			msg = ps.getString("content");
		}
		String interval = "168";
		if(ps!=null&&ps.getString("interval")!=null && !"".equals(ps.getString("interval"))){
			interval = ps.getString("interval");
		}
		String start_time = "12";
		if(ps!=null&&ps.getString("start_time")!=null && !"".equals(ps.getString("start_time"))){
			start_time = ps.getString("start_time");
		}
		String end_time = "14";
		if(ps!=null&&ps.getString("end_time")!=null && !"".equals(ps.getString("end_time"))){
			end_time = ps.getString("end_time");
		}
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Notification timestamp is the moment this broadcast is received.
		Long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.icon, "新蜂视频",
				when);
		long[] vibrate = { 100, 250, 100, 500 };
		notification.vibrate = vibrate;
		notification.setLatestEventInfo(context, "亲爱的新蜂视频用户：", msg,
				PendingIntent.getActivity(
						context,
						0,
						new Intent(
								context,
								SplashActivity.class),
						0));

		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Shift the current time by the configured interval in hours
		if(interval!=null && !"".equals(interval)){
			// A non-numeric stored interval throws NumberFormatException here and aborts the
			// broadcast.
			int tt = Integer.parseInt(interval);
			c.add(Calendar.HOUR_OF_DAY, tt);
		}else{
			c.add(Calendar.HOUR_OF_DAY, 168);
		}
		// Only the hour of the shifted time is tested; with the default 168 hours (exactly 7 days)
		// this equals the current hour.
		int h = c.get(Calendar.HOUR_OF_DAY);
		Log.d("ReceiverAlarm", "hour: " + h+"start_time: " + start_time+"end_time: " + end_time);
		// Window bounds are inclusive and compared as plain hours, so a window that crosses
		// midnight (e.g. 22 to 2) never matches.
		if (h >= Integer.parseInt(start_time) && h <= Integer.parseInt(end_time) && !VideoHub.isAppInForeground(context, "com.zalsalin")) {
			Log.d("ReceiverAlarm", "is not running");
			nm.notify(9998, notification);
		} else {
			Log.d("ReceiverAlarm", "is running");
			// Outside the window, or while in the foreground, any earlier reminder with the same
			// id is cancelled.
			nm.cancel(9998);
		}
	}
}
