/*
 * Loads one URL's drawable away from the caller's thread and caches it in the loader's map under
 * that URL. It stores a SoftReference, so the memory can be reclaimed, then sends the drawable to
 * the handler as message 0.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;

class ImageLoadThread2 extends Thread {
    final ImageLoader2 cache;
    private final Handler handler;
    private final String url;

    ImageLoadThread2(ImageLoader2 imageLoader2, String url, Handler handler) {
        this.cache = imageLoader2;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        Drawable loadDrawable = ImageLoader2.loadDrawable(this.url);
        this.cache.cache.put(this.url, new SoftReference<>(loadDrawable));
        this.handler.sendMessage(this.handler.obtainMessage(0, loadDrawable));
    }
}
