/*
 * Runnable that downloads an APK from a URL into a given file. It first sizes the splash progress
 * bar to the remote file size, then lets SplashSizeListener2 report progress. Any exception
 * becomes message 8 on the splash handler.
 */
package unnamed;

import android.os.Message;

import com.zalsalin.SplashActivity;

import java.io.File;

public class ApkDownloadTask implements Runnable {
	final SplashActivity activity;

	private final String apkUrl;
	private final File apkFile;

	public ApkDownloadTask(SplashActivity activity, String apkUrl, File apkFile) {

		this.activity = activity;
		this.apkUrl = apkUrl;
		this.apkFile = apkFile;
	}

	public void run() {
		try {

			FileDownloader fileDownloader = new FileDownloader(activity, apkUrl, apkFile, 3, VideoHub.userManager);
			int fileSize = fileDownloader.getFileSize();

			// The max must be set before download starts, because SplashHandler treats progress
			// equal to this max as a finished download.
			SplashActivity.getDownloadProgressBar(activity).setMax(fileSize);

			fileDownloader.download(new SplashSizeListener2(this));

		} catch (Exception e) {

			Message msg = new Message();
			msg.what = 8;

			SplashActivity.getHandler(activity).sendMessage(msg);
		}
	}
}
