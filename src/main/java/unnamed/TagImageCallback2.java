/*
 * Image callback for a gallery that finds the image view tagged with the row's position and sets
 * the drawable as its background. If no view carries that tag any more, or the drawable is null,
 * nothing changes.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class TagImageCallback2 implements ImageLoadCallback4 {

	TagImageCallback2(PosterGalleryAdapter2 holder, int position) {
		super();
		this.holder = holder;
		this.position = position;
	}

	final PosterGalleryAdapter2 holder;
	private final int position;

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		ImageView imageView = (ImageView) holder.galleryView.findViewWithTag(position);
		if (imageView != null) {
			if (drawable != null){
				imageView.setBackgroundDrawable(drawable);
			}	
		}
	}

}
