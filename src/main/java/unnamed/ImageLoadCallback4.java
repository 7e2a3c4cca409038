package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback4 {
	public void onDrawableLoaded(Drawable drawable, String url);
}
