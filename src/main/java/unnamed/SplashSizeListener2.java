/*
 * Download listener that forwards the reported download size to SplashActivity's handler as
 * message 7, with the size stored under "size".
 */
package unnamed;

import android.os.Message;

import com.zalsalin.SplashActivity;

class SplashSizeListener2 implements DownloadListener2 {

	final ApkDownloadTask source;
	
	SplashSizeListener2(ApkDownloadTask source) {
		this.source = source;
	}
	
	@Override
	public void onDownloadSize(int size) {
		Message msg = new Message();
		msg.what = 7;
		msg.getData().putInt("size", size);
		SplashActivity.getHandler(source.activity).sendMessage(msg);
	}
}
