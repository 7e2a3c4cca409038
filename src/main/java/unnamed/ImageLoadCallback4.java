/*
 * Receives a loaded Drawable together with the url it was loaded from.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback4 {
	public void onImageLoaded(Drawable drawable, String url);
}
