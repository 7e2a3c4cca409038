/*
 * Callback that receives a loaded drawable along with the image URL it came from.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback3 {
	public void onImageLoaded(Drawable drawable, String imageUrl);
}
