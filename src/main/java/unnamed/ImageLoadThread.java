/*
 * Fetches one image on a background thread, caches it, then posts it to a Handler for delivery.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageLoadThread extends Thread {
	private final String url;
	private final Handler handler;
	final ImageLoader4 imageLoader4;

	ImageLoadThread(ImageLoader4 imageLoader4, String url, Handler handler) {
		super();
		this.imageLoader4 = imageLoader4;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Passes on the loader's cacheEnabled flag to the static fetch.
		Drawable drawable = ImageLoader4.fetchDrawable(url, imageLoader4.cacheEnabled);
		// On a null fetch nothing is cached and no message is sent, so the callback never fires
		// for that URL.
		if (drawable != null) {
			// The cache entry is written before the message is sent, so later lookups can find the
			// drawable.
			imageLoader4.cache.put(url, new SoftReference<Drawable>(drawable));
			Message message = handler.obtainMessage(0, drawable);
			handler.sendMessage(message);
		}
	}
}
