/*
 * Handler that runs a splash screen's startup and in-app upgrade flow on the thread it is bound
 * to. Message code 1 moves on to the main screen; codes 5 and 6 store the ConfigItem carried in
 * the message on the activity and show a non-cancelable upgrade dialog; code 7 reports download
 * progress to both an on-screen bar and a notification. All state lives in the SplashActivity and
 * is reached through its static accessors, so a 5 or 6 message must store upgrade info before a
 * code 7 message reaches completion.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.R;
import com.zalsalin.SplashActivity;
import com.zalsalin.UpgradeProvider;

import java.io.File;

public class SplashHost extends Handler {
    final SplashActivity activity;

    public SplashHost(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 1: // '\001'
            activity.gotoMain();
            break;

        case 6: // '\006'
            // Code 6 gives the dialog only a confirm button, while code 5 also offers cancel.
            SplashActivity.setUpgradeInfo(activity, (ConfigItem)message.obj);
            (new AlertDialog.Builder(activity)).setTitle(R.string.fm_version_upgrade).setMessage(SplashActivity.getUpgradeInfo(activity).getTitle()).setCancelable(false).setPositiveButton(R.string.fm_upgrade_confirm, new SplashSdCardCheckListener(this)).create().show();
            break;

        case 5: // '\005'
            SplashActivity.setUpgradeInfo(activity, (ConfigItem)message.obj);
            (new AlertDialog.Builder(activity)).setTitle(R.string.fm_version_upgrade).setMessage(SplashActivity.getUpgradeInfo(activity).getTitle()).setCancelable(false).setPositiveButton(R.string.fm_upgrade_confirm, new SplashSdCardRetryListener(this)).setNegativeButton(R.string.fm_upgrade_cancel, new SplashRetryListener(this)).create().show();
            break;

        case 7: // '\007'
            SplashActivity.getDownloadProgressBar(activity).setProgress(message.getData().getInt("size"));
            // Float division keeps the fraction; progress 512 of max 2048 gives 0.25 times 100, so
            // 25.
            int i = (int)((float)SplashActivity.getDownloadProgressBar(activity).getProgress() / (float)SplashActivity.getDownloadProgressBar(activity).getMax() * 100F);
            SplashActivity.getResultTextView(activity).setText((new StringBuilder(String.valueOf(i))).append("%").toString());
            SplashActivity.getUpgradeRemoteViews(activity).setProgressBar(R.id.notifaction_progressbar, SplashActivity.getDownloadProgressBar(activity).getMax(), message.getData().getInt("size"), false);
            SplashActivity.getUpgradeRemoteViews(activity).setTextViewText(R.id.download_percent, (new StringBuilder(String.valueOf(i))).append("%").toString());
            if(SplashActivity.getDownloadProgressBar(activity).getProgress() == SplashActivity.getDownloadProgressBar(activity).getMax()) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // Lets the installer read the provider URI built below.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The file name is the description from its last slash onward, so "dir/app.apk"
                // yields "/app.apk" under the external storage root.
                intent.setDataAndType(UpgradeProvider.uriFor(new File(Environment.getExternalStorageDirectory(), SplashActivity.getUpgradeInfo(activity).getDescription().substring(SplashActivity.getUpgradeInfo(activity).getDescription().lastIndexOf("/")))), "application/vnd.android.package-archive");
                activity.startActivity(intent);
                // Removes notification id 1, the same id the progress branch posts.
                SplashActivity.getNotificationManager(activity).cancel(1);
                // Leaves the switch so the finished download does not repost the notification.
                break;
            }
            if(SplashActivity.getDownloadProgressBar(activity).getProgress() < SplashActivity.getDownloadProgressBar(activity).getMax()) {
                Intent intent1 = new Intent();
                // Wraps an empty Intent so the notification has a content intent.
                PendingIntent pendingintent = PendingIntent.getActivity(activity, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
                SplashActivity.getUpgradeNotification(activity).contentView = SplashActivity.getUpgradeRemoteViews(activity);
                SplashActivity.getUpgradeNotification(activity).contentIntent = pendingintent;
                SplashActivity.getNotificationManager(activity).notify(1, SplashActivity.getUpgradeNotification(activity));
            }
            break;

        default:
            break;
        }
        // Every message, handled or not, is also passed to the base Handler.
        super.handleMessage(message);
    }
}
