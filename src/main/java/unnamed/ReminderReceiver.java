/*
 * Reads the reminder text and an hour window from PreferenceStore, falling back to built-in
 * defaults, builds a notification that opens SplashActivity, and then either posts it or cancels
 * any earlier one under the shared id 9998.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.zalsalin.R;
import com.zalsalin.SplashActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Broadcast receiver that posts a reminder notification only when the current hour lies inside the
 * configured window and the app is not in the foreground.
 */
public class ReminderReceiver extends BroadcastReceiver {
	ArrayList pending = new ArrayList();

	@Override
	public void onReceive(Context context, Intent intent) {
		PreferenceStore ps = new PreferenceStore(context);
		String msg = "新蜂视频精彩推荐";
		// Each stored setting replaces its default only when non-null and non-empty; the defaults
		// are a fixed message, interval 168 and the window 12 to 14.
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

		Long when = System.currentTimeMillis();
		Notification.Builder builder = new Notification.Builder(context);
		// From API 26 on, a notification needs a channel, so the "reminder" channel is created
		// first; creating it again with the same id on later broadcasts does not add a second
		// channel.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel("reminder", "新蜂视频", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("reminder");
		}
		Notification notification = builder.setSmallIcon(R.drawable.icon).setTicker("新蜂视频")
				.setWhen(when).setContentTitle("亲爱的新蜂视频用户：").setContentText(msg)
				.setContentIntent(PendingIntent.getActivity(
						context,
						0,
						new Intent(
								context,
								SplashActivity.class),
						PendingIntent.FLAG_IMMUTABLE)).build();
		// Pattern values alternate between waiting and vibrating, in milliseconds: wait 100,
		// vibrate 250, wait 100, vibrate 500.
		long[] vibrate = { 100, 250, 100, 500 };
		notification.vibrate = vibrate;

		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Only the hour of the current time is tested.
		int h = c.get(Calendar.HOUR_OF_DAY);
		Log.d("ReceiverAlarm", "hour: " + h+"start_time: " + start_time+"end_time: " + end_time);
		// Both ends of the window are inclusive and compared as whole hours: with 12 to 14, 14:59
		// still posts and 15:00 cancels. A non-numeric start or end setting makes parseInt throw.
		if (h >= Integer.parseInt(start_time) && h <= Integer.parseInt(end_time) && !VideoHub.isAppInForeground(context, "com.zalsalin")) {
			Log.d("ReceiverAlarm", "is not running");
			nm.notify(9998, notification);
		} else {
			Log.d("ReceiverAlarm", "is running");
			nm.cancel(9998);
		}
	}
}
