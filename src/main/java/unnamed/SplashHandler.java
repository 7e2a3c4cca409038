/*
 * Reacts to numbered messages that drive the splash screen, updating the SplashActivity it holds
 * as its only state. Codes 5 and 6 store the upgrade ConfigItem and show an upgrade dialog. Code 7
 * reports download progress on a progress bar, a percent label and a notification, then opens the
 * installer when the download is complete. Code 8 reports failure, and code 9 stores reminder
 * settings from the activity's column list and schedules a repeating reminder alarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.SplashActivity;
import com.zalsalin.UpgradeProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class SplashHandler extends Handler {
	// Every case reads or drives the splash screen through this activity.
	final SplashActivity activity;
	public SplashHandler(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	// Dispatches on msg.what; unmatched codes fall to the default branch and do nothing here.
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.gotoMain();
			break;

		// Stores the upgrade info first, because the dialog message is read back from that stored
		// value; this dialog offers both confirm and cancel.
		case 5:
			SplashActivity.setUpgradeInfo(activity, (ConfigItem) msg.obj);
			new AlertDialog.Builder(activity).setTitle(R.string.version_upgrade).setMessage(SplashActivity.getUpgradeInfo(activity).getTitle()).setCancelable(false).setPositiveButton(R.string.upgrade_confirm, new SplashSdCardListener(this)).setNegativeButton(R.string.upgrade_cancel,
					new SplashDialogListener(this)).create().show();
			break;

		// Same as code 5, but the dialog has no cancel button and cannot be dismissed, so the only
		// way out is to confirm.
		case 6:

			SplashActivity.setUpgradeInfo(activity, (ConfigItem) msg.obj);
			new AlertDialog.Builder(activity).setTitle(R.string.version_upgrade).setMessage(SplashActivity.getUpgradeInfo(activity).getTitle()).setCancelable(false).setPositiveButton(R.string.upgrade_confirm, new SdCardRetryListener(this)).create().show();
			break;

		// The message data must carry the downloaded amount under the key "size", in the same
		// units as the progress bar's max.
		case 7:

			SplashActivity.getDownloadProgressBar(activity).setProgress(msg.getData().getInt("size"));

			float tmpProgress = SplashActivity.getDownloadProgressBar(activity).getProgress();
			float tmpMax = SplashActivity.getDownloadProgressBar(activity).getMax();
			// Float division avoids integer truncation to zero, for example 512 of 2048 gives
			// 0.25, shown as "25%".
			int result = (int) (tmpProgress / tmpMax * 100);
			SplashActivity.getResultTextView(activity).setText(result + "%");

			// Mirrors the bar's max and current amount into the notification layout, so both views
			// show the same progress.
			SplashActivity.getUpgradeRemoteViews(activity).setProgressBar(R.id.notifaction_progressbar, SplashActivity.getDownloadProgressBar(activity).getMax(), msg.getData().getInt("size"), false);

			SplashActivity.getUpgradeRemoteViews(activity).setTextViewText(R.id.download_percent, new StringBuilder(String.valueOf((int) (((float) SplashActivity.getDownloadProgressBar(activity).getProgress() / (float) SplashActivity.getDownloadProgressBar(activity).getMax()) * 100)))
					.append("%").toString());

			// A full bar means the download is finished, so the installer is launched; otherwise
			// the progress notification is refreshed.
			if (SplashActivity.getDownloadProgressBar(activity).getProgress() == SplashActivity.getDownloadProgressBar(activity).getMax()) {

				Intent handlerIntent = new Intent(Intent.ACTION_VIEW);

				handlerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// The file name is taken from the description's last "/" onward, so "a/b/app.apk"
				// resolves to app.apk in external storage root.
				handlerIntent.setDataAndType(UpgradeProvider.uriFor(new File(Environment.getExternalStorageDirectory(), SplashActivity.getUpgradeInfo(activity).getDescription().substring(SplashActivity.getUpgradeInfo(activity).getDescription().lastIndexOf("/")))),
						"application/vnd.android.package-archive");
				activity.startActivity(handlerIntent);

				// Uses notification id 1, the same id the progress branch posts under, so this
				// removes the progress notification.
				SplashActivity.getNotificationManager(activity).cancel(1);

			} else if (SplashActivity.getDownloadProgressBar(activity).getProgress() < SplashActivity.getDownloadProgressBar(activity).getMax()) {

				Intent intentUpdate = new Intent();
				PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intentUpdate, PendingIntent.FLAG_IMMUTABLE);

				SplashActivity.getUpgradeNotification(activity).contentView = SplashActivity.getUpgradeRemoteViews(activity);
				SplashActivity.getUpgradeNotification(activity).contentIntent = pendingIntent;

				SplashActivity.getNotificationManager(activity).notify(1, SplashActivity.getUpgradeNotification(activity));
			}
			break;

		// Returns to the main screen only when the stored upgrade info has id 2; in other cases
		// the user stays on the splash screen.
		case 8:
			Toast.makeText(activity, R.string.upgrade_fail, Toast.LENGTH_LONG).show();
			if (SplashActivity.getUpgradeInfo(activity).getId() == 2) {
				activity.gotoMain();
			}
			break;

		case 9:
			if(!activity.columnList.isEmpty()){
				for(String s : (ArrayList<String>)activity.columnList){
					
					Log.d("SplashActivity", activity.columnList.size()+"-----------"+s);
				}
			} else {
				Log.d("SplashActivity", "------silentUserMessageList为空-----");
			}
			
			// Positions 0 to 3 of columnList are saved as content, interval, start_time and
			// end_time; each is skipped if absent or null.
			PreferenceStore pfs = new PreferenceStore(activity.getApplicationContext());
			
			if(activity.columnList.size()>0 && activity.columnList.get(0)!=null){
				pfs.putString2("content", (String) activity.columnList.get(0));
			}
			
			// The interval is in hours and defaults to 168 when no value is supplied.
			String interval = "168";
			if(activity.columnList.size()>1 && activity.columnList.get(1)!=null){
				interval = (String) activity.columnList.get(1);
				pfs.putString2("interval", interval);
			}
			
			if(activity.columnList.size()>2 && activity.columnList.get(2)!=null){
				pfs.putString2("start_time", (String) activity.columnList.get(2));
			}
			
			if(activity.columnList.size()>3 && activity.columnList.get(3)!=null){
				pfs.putString2("end_time", (String) activity.columnList.get(3));
			}
			
			NotificationManager mNm = (NotificationManager) activity
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(activity, ReminderReceiver.class);
			PendingIntent sender = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE); 
			AlarmManager am;
			am = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
			// interval is given in hours
			int INTERVAL = 0;
			try{
				INTERVAL = Integer.parseInt(interval)*60*60*1000;
			} catch(NumberFormatException e){
				// Text that is not a number falls back to the 168-hour default.
				INTERVAL = Integer.parseInt("168")*60*60*1000;
			}
			// The first alarm fires at once, then it repeats; 168 hours gives 604,800,000 ms.
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), INTERVAL, sender); 
			
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			Log.d("SplashActivity", calendar.getTime()+"calendar[]: "+calendar.get(Calendar.HOUR_OF_DAY));
			
		default:
			break;
		}

		// Runs after every case, including unmatched codes.
		super.handleMessage(msg);
	}
}
