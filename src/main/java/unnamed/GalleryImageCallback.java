/*
 * Finds the view by an Integer tag equal to position instead of holding the ImageView, so a view
 * since tagged with another position no longer matches and the picture is dropped. A null drawable
 * also changes nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Sets a loaded picture on the gallery view tagged with this position, if that view still
 * exists.
 */
class GalleryImageCallback implements ImageLoadCallback4 {
	private final View gallery;
	private final int position;

	GalleryImageCallback(View gallery, int position) {
		this.gallery = gallery;
		this.position = position;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		ImageView imageView = (ImageView) gallery.findViewWithTag(Integer.valueOf(position));
		if (imageView != null && drawable != null) {
			imageView.setImageDrawable(drawable);
		}
	}
}
