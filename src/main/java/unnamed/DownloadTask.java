/*
 * Runs a download off the caller's thread for SplashActivity: it first sizes the activity's
 * progress bar to the content length, then downloads with a SplashSizeListener reporting progress,
 * and on any exception sends a message with what set to 8 to the activity's handler instead.
 */
package unnamed;

import android.os.Message;

import com.zalsalin.SplashActivity;

import java.io.File;

public class DownloadTask implements Runnable {

	final SplashActivity activity;
	private final String downloadUrl;
	private final File targetFile;

	public DownloadTask(SplashActivity activity,
			String downloadUrl, File targetFile) {
		this.activity = activity;
		this.downloadUrl = downloadUrl;
		this.targetFile = targetFile;
	}

	@Override
	public void run() {
		try {
			FileDownloader2 downloader = new FileDownloader2(this.activity,
					this.downloadUrl, this.targetFile, 3, AppConfig.currentPlayer);
			int size = downloader.getContentLength();
			SplashActivity.getDownloadProgressBar(this.activity).setMax(size);
			downloader.download(new SplashSizeListener(this));
		} catch (Exception exception) {
			Message msg = new Message();
			msg.what = 8;
			SplashActivity.getHandler(this.activity).sendMessage(msg);
		}
	}
}
