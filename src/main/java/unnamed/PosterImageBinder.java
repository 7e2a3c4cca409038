/*
 * Image-load callback that finds the poster ImageView tagged with its position inside the owner's
 * poster view and sets the loaded drawable on it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class PosterImageBinder implements ImageLoadCallback4 {
	private final int position;
	final PosterListAdapter owner;

	PosterImageBinder(PosterListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		// If no view carries this position's tag any more, the lookup returns null and the image
		// is dropped.
		ImageView posterImageView = (ImageView) owner.posterView.findViewWithTag(position);
		if (posterImageView != null && drawable != null) {
			posterImageView.setImageDrawable(drawable);
		}
	}
}
