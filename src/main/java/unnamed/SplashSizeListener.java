package unnamed;

import android.os.Message;

import com.zalsalin.movie.SplashActivity;

class SplashSizeListener implements DownloadProgressListener {
	
	SplashSizeListener(DownloadTask outer) {
		this.task = outer;
	}

	final DownloadTask task;

	@Override
	public void onProgress(int progress) {
		Message message = new Message();
		message.what = 7;
		message.getData().putInt("size", progress);
		SplashActivity.getHandler(task.activity).sendMessage(message);
	}

}
