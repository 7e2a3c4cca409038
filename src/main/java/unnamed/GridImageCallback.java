/*
 * Receives a loaded image for a grid slot and shows it in the ImageView found in the owner's album
 * view under that position tag.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class GridImageCallback implements ImageLoadCallback2 {
	final RecommendAlbumAdapter owner;
	private final int position;

	GridImageCallback(RecommendAlbumAdapter owner, int position){
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onImageLoaded(Drawable background, String url){
		ImageView poster = (ImageView) owner.mAlbumView.findViewWithTag(position);
		// If no view currently carries that tag, or loading gave a null drawable, nothing changes.
		if (poster != null) {
			if (background != null) {
				poster.setImageDrawable(background);
			}
		}
	}
}
