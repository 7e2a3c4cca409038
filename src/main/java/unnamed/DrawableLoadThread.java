/*
 * Background thread that fetches one drawable and caches it under its URL as a SoftReference in
 * the loader's shared cache. It then posts the drawable to the handler as message 0, with the
 * drawable in obj.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class DrawableLoadThread extends Thread {

	final ImageLoader loader;
	DrawableLoadThread(ImageLoader loader, String url, Handler handler) {
		super();
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	private final Handler handler;
	private final String url;
	

	@Override
	public void run() {
        Drawable drawable = ImageLoader.fetchDrawable(this.url, this.loader.baseUrl);
        this.loader.cache.put(url, new SoftReference(drawable));
        Message message = this.handler.obtainMessage(0, drawable);
        this.handler.sendMessage(message);
    }
}
