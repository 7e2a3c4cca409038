/*
 * Loads remote images as Drawables, keeping soft references in a map as an in-memory cache and
 * using a background thread on a miss. loadDrawable answers from the cache while the referenced
 * drawable is alive; otherwise it starts an ImageLoadThread and returns null, and the result
 * reaches the caller's callback through ImageLoadHandler. fetchDrawable does the blocking network
 * fetch.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ImageLoader4 {

    /**
     * Query suffixes appended to every fetched URL; the large suffix is static, so the
     * three-argument constructor replaces it for all instances.
     */
    public static String dpiSuffixSmall = "?dpi=147X196";
    public static String dpiSuffixLarge = "?dpi=480X270";

    HashMap cache;
    boolean cacheEnabled = false;

    public ImageLoader4(HashMap cache) {
        this.cache = cache;
        this.cacheEnabled = false;
    }

    public ImageLoader4(HashMap cache, boolean e, String s) {
        this.cache = cache;
        this.cacheEnabled = e;
        ImageLoader4.dpiSuffixLarge = s;
    }

    public ImageLoader4() {
        this.cache = new HashMap();
    }

    /**
     * The flag picks the large suffix when true and the small one otherwise; a malformed URL, an
     * I/O failure or an out-of-memory decode is printed and yields null.
     */
    public static Drawable fetchDrawable(String urlString, boolean tag) {
        InputStream is = null;
        try {
            if(tag){
            	is = (InputStream) new URL(urlString + dpiSuffixLarge).getContent();
            }else {
            	is = (InputStream) new URL(urlString + dpiSuffixSmall).getContent();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Drawable d = null;
        if (is != null) {
            try {
                d = Drawable.createFromStream(is, "src");
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing in finally releases the stream even when decoding fails.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return d;
    }

    public Drawable loadDrawable(final String url,
            final ImageLoadCallback2 callback) {
        // Cached values must be SoftReferences to Drawables; an entry whose referent has been
        // collected counts as a miss.
        if (cache.containsKey(url)) {
            SoftReference softReference = (SoftReference) cache.get(url);
            Drawable drawable = (Drawable) softReference.get();
            if (drawable != null) {
                return drawable;
            }
        }

        final ImageLoadHandler handler = new ImageLoadHandler(this, callback, url);

        Thread thread = new ImageLoadThread(this, url, handler);
        thread.start();

        return null;
    }

}
