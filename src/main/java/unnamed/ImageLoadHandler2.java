/*
 * Passes the drawable from ImageLoadThread2, which arrives as message.obj and may be null, to the
 * callback along with its URL. The callback runs on the thread whose looper this Handler uses.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler2 extends Handler {
    final ImageLoader2 cache;
    private final ImageLoadCallback3 callback;
    private final String url;

    ImageLoadHandler2(ImageLoader2 imageLoader2, ImageLoadCallback3 imageLoadCallback3, String url) {
        this.cache = imageLoader2;
        this.callback = imageLoadCallback3;
        this.url = url;
    }

    @Override
    public void handleMessage(Message message) {
        this.callback.onImageLoaded((Drawable) message.obj, this.url);
    }
}
