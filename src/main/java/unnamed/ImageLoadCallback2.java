/*
 * Callback that receives a drawable together with its image URL string.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback2 {
	public void onImageLoaded(Drawable imageDrawable, String imageUrl);
}
