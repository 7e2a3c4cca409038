/*
 * Delivers a loaded image to the ImageView in CategoryListAdapter's list whose tag equals viewTag
 * as an Integer.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class TaggedImageCallback implements ImageLoadCallback5 {
	
	private final int viewTag;
	
	final CategoryListAdapter owner;
	
	TaggedImageCallback (CategoryListAdapter owner, int viewTag) {
		this.owner = owner;
		this.viewTag = viewTag;
	}

	@Override
	public void onImageLoaded(Drawable image, String url) {
		// Looked up at delivery time since rows may be recycled; with no matching view or a null
		// image nothing changes.
		ImageView imageView = (ImageView) owner.listView
				.findViewWithTag(Integer.valueOf(viewTag));
		if (imageView != null && image != null) {
			imageView.setImageDrawable(image);
		}
	}

}
