/*
 * Handler bound to the looper of the thread that creates it. It passes the Drawable carried in
 * Message.obj, together with the url stored at construction, to an ImageLoadCallback5.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableCallback extends Handler {

    final ImageLoader3 loader;
    private final ImageLoadCallback5 callback;
    private final String url;

    DrawableCallback(ImageLoader3 imageloader3, ImageLoadCallback5 imageloadcallback5, String s) {
        super();
        loader = imageloader3;
        callback = imageloadcallback5;
        url = s;
    }

    @Override
    public void handleMessage(Message message) {
        // The cast assumes obj holds a Drawable or null; the what code is not checked.
        Drawable drawable = (Drawable) message.obj;
        callback.onImageLoaded(drawable, url);
    }
}
