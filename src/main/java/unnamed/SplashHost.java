package unnamed;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.R;
import com.zalsalin.movie.SplashActivity;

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
            activity.onInitFinished();
            break;

        case 6: // '\006'
            SplashActivity.setVersionInfo(activity, (VersionInfo)message.obj);
            (new AlertDialog.Builder(activity)).setTitle(R.string.fm_version_upgrade).setMessage(SplashActivity.getVersionInfo(activity).getDescription()).setCancelable(false).setPositiveButton(R.string.fm_upgrade_confirm, new SplashSdCardCheckListener(this)).create().show();
            break;

        case 5: // '\005'
            SplashActivity.setVersionInfo(activity, (VersionInfo)message.obj);
            (new AlertDialog.Builder(activity)).setTitle(R.string.fm_version_upgrade).setMessage(SplashActivity.getVersionInfo(activity).getDescription()).setCancelable(false).setPositiveButton(R.string.fm_upgrade_confirm, new SplashSdCardRetryListener(this)).setNegativeButton(R.string.fm_upgrade_cancel, new SplashRetryListener(this)).create().show();
            break;

        case 7: // '\007'
            SplashActivity.getProgressBar(activity).setProgress(message.getData().getInt("size"));
            int i = (int)((float)SplashActivity.getProgressBar(activity).getProgress() / (float)SplashActivity.getProgressBar(activity).getMax() * 100F);
            SplashActivity.getPercentView(activity).setText((new StringBuilder(String.valueOf(i))).append("%").toString());
            SplashActivity.getRemoteViews(activity).setProgressBar(R.id.fm_notifaction_progressbar, SplashActivity.getProgressBar(activity).getMax(), message.getData().getInt("size"), false);
            SplashActivity.getRemoteViews(activity).setTextViewText(R.id.fm_download_percent, (new StringBuilder(String.valueOf(i))).append("%").toString());
            if(SplashActivity.getProgressBar(activity).getProgress() == SplashActivity.getProgressBar(activity).getMax()) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), SplashActivity.getVersionInfo(activity).getPath().substring(SplashActivity.getVersionInfo(activity).getPath().lastIndexOf("/")))), "application/vnd.android.package-archive");
                activity.startActivity(intent);
                SplashActivity.getNotificationManager(activity).cancel(1);
                break;
            }
            if(SplashActivity.getProgressBar(activity).getProgress() < SplashActivity.getProgressBar(activity).getMax()) {
                Intent intent1 = new Intent();
                PendingIntent pendingintent = PendingIntent.getActivity(activity, 0, intent1, 0);
                SplashActivity.getNotification(activity).contentView = SplashActivity.getRemoteViews(activity);
                SplashActivity.getNotification(activity).contentIntent = pendingintent;
                SplashActivity.getNotificationManager(activity).notify(1, SplashActivity.getNotification(activity));
            }
            break;

        default:
            break;
        }
        super.handleMessage(message);
    }
}
