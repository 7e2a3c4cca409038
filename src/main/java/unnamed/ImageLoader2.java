/*
 * Drawable loader with a URL-keyed cache of soft references. getDrawable answers from the cache
 * while the referent is still alive. Otherwise it starts a background thread with a handler that
 * reports back through the callback. loadDrawable does the blocking fetch.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ImageLoader2 {
	HashMap cache;

	public ImageLoader2(HashMap cache) {
		this.cache = cache;
	}

	/**
	 * Blocking call. It returns null when the URL is malformed, the fetch fails or decoding runs
	 * out of memory. The stream is closed whenever decoding was attempted.
	 */
	public static Drawable loadDrawable(String urlString) {
		Drawable drawable = null;
		InputStream i = null;
		try {
			URL url = new URL(urlString);
			i = (InputStream) url.getContent();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (i != null) {
			try {
				drawable = Drawable.createFromStream(i, "src");
			} catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				try {
					i.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return drawable;
	}

	/**
	 * A null return means the image is being fetched and will arrive through the callback. A
	 * cached entry whose drawable was garbage-collected counts as a miss and is fetched again.
	 */
	public Drawable getDrawable(String url, ImageLoadCallback3 callback) {
		// check if already had map
		if (cache.containsKey(url)) {
			SoftReference softRef = (SoftReference) cache.get(url);
			Drawable drawable = (Drawable) softRef.get();

			if (drawable != null) {
				return drawable;
			}
		}

		ImageLoadHandler2 handler = new ImageLoadHandler2(this, callback, url);
		ImageLoadThread2 imageLoadThread = new ImageLoadThread2(this, url, handler);
		imageLoadThread.start();

		return null;
	}
}
