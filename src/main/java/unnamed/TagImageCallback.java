package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on whichever view in host.listView currently carries viewTag, so a recycled
 * row that changed tag is skipped.
 */
class TagImageCallback implements ImageLoadCallback2 {
	private final int viewTag;
	final ImageHost host;

	TagImageCallback(ImageHost host, int viewTag) {
		super();
		this.host = host;
		this.viewTag = viewTag;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
	    ImageView imageView = (ImageView) host.listView.findViewWithTag(viewTag);
	    // The view may be gone or retagged by the time loading finishes, and a failed load gives a
	    // null drawable.
	    if (imageView != null && drawable != null) {
	    imageView.setImageDrawable(drawable);
	    }
	}
}
