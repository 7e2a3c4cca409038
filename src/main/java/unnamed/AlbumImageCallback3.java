package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 需要加载图像的回调
 */
class AlbumImageCallback3 implements ImageLoadCallback2 {
	final RecommendAdapter owner;
	private final int position;

	AlbumImageCallback3(RecommendAdapter owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	/**
	 * Set the drawable to the image view from url such as icon, file head
	 */
	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		// Looks up the image by position tag; a null result means the view has gone or been
		// recycled.
		ImageView imageViewByTag = (ImageView) owner.gallery.findViewWithTag(position);
		// A null drawable or a missing view leaves the current image unchanged.
		if (imageViewByTag != null && imageDrawable != null) {
			imageViewByTag.setImageDrawable(imageDrawable);
		}
	}
}
