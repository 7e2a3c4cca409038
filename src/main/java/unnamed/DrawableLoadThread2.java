/*
 * Worker thread that loads one Drawable for a url through ImageLoader3.loadDrawable. It caches a
 * SoftReference to the Drawable in the static ImageLoader3.cache under that url, then posts it to
 * the handler as what 0. Caching before sending lets a lookup made when the message arrives find
 * the entry.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class DrawableLoadThread2 extends Thread {

    final ImageLoader3 loader;
    private final Handler handler;
    private final String url;

    DrawableLoadThread2(ImageLoader3 imageloader3, String s, Handler handler2) {
        super();
        loader = imageloader3;
        url = s;
        handler = handler2;
    }

    @Override
    public void run() {
        Drawable drawable = ImageLoader3.loadDrawable(url, loader.context);
        SoftReference softreference = new SoftReference(drawable);
        ImageLoader3.cache.put(url, softreference);
        Message message = handler.obtainMessage(0, drawable);
        handler.sendMessage(message);
    }
}
