/*
 * Delivers an asynchronously loaded image to whichever ImageView in CinemaAlbumAdapter2's list
 * currently carries viewTag as an Integer tag.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class AlbumImageCallback implements ImageLoadCallback4 {
	
	private final int viewTag;

	final CinemaAlbumAdapter2 owner;
	
	AlbumImageCallback (CinemaAlbumAdapter2 owner, int viewTag) {
		this.owner = owner;
		this.viewTag = viewTag;
	}
	
	@Override
	public void onImageLoaded(Drawable image, String url) {
		// The view is looked up at delivery time because rows may be recycled; the tag matches by
		// equals, so it must be an equal Integer. With no match or a null image nothing changes.
		ImageView imageView = (ImageView) owner.listView
				.findViewWithTag(Integer.valueOf(viewTag));
		if (imageView != null && image != null) {
			imageView.setImageDrawable(image);
		}
	}
	
}
