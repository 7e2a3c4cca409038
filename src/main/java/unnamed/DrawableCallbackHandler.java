/*
 * Handler that passes the Drawable in a message's obj, together with the URL it was created for,
 * to a callback on the thread whose Looper the handler was built on.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableCallbackHandler extends Handler {

	final ImageLoader loader;
	private final ImageLoadCallback4 callback;
	private final String url;
	
	DrawableCallbackHandler(ImageLoader loader,
			ImageLoadCallback4 callback, String url) {
		super();
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message message) {
		this.callback.onImageLoaded((Drawable) message.obj, url);
    }
}
