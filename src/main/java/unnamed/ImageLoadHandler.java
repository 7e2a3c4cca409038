/*
 * Relays a drawable posted in a Message to an ImageLoadCallback2, together with the key that was
 * given when the handler was created.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	private final ImageLoadCallback2 callback;
	private final String imageKey;
	final ImageLoader4 imageLoad4;

	ImageLoadHandler(ImageLoader4 imageLoad4, ImageLoadCallback2 callback, String imageKey) {
		super();
		this.imageLoad4 = imageLoad4;
		this.callback = callback;
		this.imageKey = imageKey;
	}

	@Override
	public void handleMessage(Message message) {
		// message.obj must hold a Drawable. The no-argument Handler constructor binds to the
		// Looper of the creating thread, so the callback runs on that thread.
		callback.onImageLoaded((Drawable) message.obj, imageKey);
	}
}
