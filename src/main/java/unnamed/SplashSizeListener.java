/*
 * Forwards download size updates to the splash screen's handler as message 7, with the value under
 * the key "size".
 */
package unnamed;

import android.os.Message;

import com.zalsalin.SplashActivity;

class SplashSizeListener implements DownloadListener2 {
	
	SplashSizeListener(DownloadTask outer) {
		this.task = outer;
	}

	final DownloadTask task;

	@Override
	public void onDownloadSize(int progress) {
		Message message = new Message();
		message.what = 7;
		message.getData().putInt("size", progress);
		SplashActivity.getHandler(task.activity).sendMessage(message);
	}

}
