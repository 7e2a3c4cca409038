/*
 * Callback that receives a loaded drawable together with the URL it came from.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**  
 * 
 * 图片加载完成回调
 *
 */

public interface ImageLoadCallback5
{

	public abstract void onImageLoaded(Drawable imageDrawable, String imageUrl);
}
