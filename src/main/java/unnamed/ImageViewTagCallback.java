/*
 * Image load callback that sets the loaded drawable on the list view carrying a given int tag.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageViewTagCallback implements ImageLoadCallback4 {

	private final int imageTag;
	final AlbumListAdapter2 filmColumnView;
	
	ImageViewTagCallback(final AlbumListAdapter2 filmColumnView, final int imageTag) {
		this.filmColumnView = filmColumnView;
		this.imageTag = imageTag;
	}
	@Override
	public void onImageLoaded(Drawable drawable, String path) {
		// When no view in the list has the tag, or the drawable is null, nothing happens.
		ImageView view = (ImageView) filmColumnView.listView.findViewWithTag(imageTag);
		if (view != null && drawable != null) {
			view.setImageDrawable(drawable);
		}
	}
}
