/*
 * Loads drawables by URL through a static in-memory cache of soft references in front of a
 * background loading thread. A static loader keeps a disk copy in the app's cache directory.
 * getDrawable answers at once on a cache hit; otherwise it returns null and starts a
 * DrawableLoadThread2 whose DrawableCallback wraps the caller's callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ImageLoader3 {
	Context context;
	
	/**
	 * The cache map is static: the first instance creates it and all later instances share it.
	 */
	public ImageLoader3(Context context){
		if(cache == null){
			cache = new HashMap();
		}
		this.context = context;
	}
	
	public Drawable getDrawable(final String url, final ImageLoadCallback5 callback){
		if (cache.containsKey(url)) {
			// A reference the VM has cleared yields null and falls through to a reload, the same
			// as a missing key.
			SoftReference softReference = (SoftReference) cache.get(url);
			Drawable drawable = (Drawable) softReference.get();
			if (drawable != null) {
				// is hit
				return drawable;
			}
		}

		// is miss
		DrawableCallback myCallback = new DrawableCallback(this, callback, url);
		new DrawableLoadThread2(this, url, myCallback).start();
		// On a miss the caller gets null and must wait for its callback.
		return null;
	}
	
	public static Drawable loadDrawable(String url, Context context) {
		InputStream inputStream = null;
		Drawable drawable = null;
		Bitmap bitmap = null;
		try {
			// The cache file name is the URL's hash before its last path segment, so two URLs
			// ending in the same segment keep apart.
			String filename = Integer.toHexString(url.hashCode()) + url.substring(url.lastIndexOf("/") + 1);
			File image = new File(context.getCacheDir(), filename);
			// On first fetch the image is downloaded with "?dpi=60X80" appended, decoded, saved as
			// JPEG at quality 100, then read back from that file, so both paths build the drawable
			// from disk.
			if (!image.exists()) {
				inputStream = (InputStream) new URL(url + "?dpi=60X80").getContent();
				byte data[] = readStream(inputStream);
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap == null) {
					return null;
				}
				FileOutputStream fos = new FileOutputStream(image);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} finally {
					fos.close();
				}
				inputStream = new FileInputStream(image);
			} else {
				inputStream = new FileInputStream(image);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An exception above leaves the stream null. A null stream, undecodable data or an
		// OutOfMemoryError all give a null result.
		if (inputStream != null) {
			try {
				drawable = Drawable.createFromStream(inputStream, "src");
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
				drawable = null;
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return drawable;
	}
	
	/**
	 * Reads the stream to its end in 1024-byte chunks and closes it, so the caller must not reuse
	 * it.
	 */
	private static byte[] readStream(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = 0;
		while ((length = is.read(buffer)) != -1) {
			baos.write(buffer, 0, length);
		}
		baos.close();
		is.close();
		byte[] result = baos.toByteArray();
		return result;
	}
	
	
    /**
     * Holds soft references to recently loaded drawables, so the VM can
     * reclaim them when memory runs low.
     */
    public static  HashMap cache;  

}
