/*
 * Image-load callback for a RankColumnAdapter row. It finds the ImageView tagged with its position
 * in the adapter's list view and sets the loaded drawable on it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageTagCallback2 implements ImageLoadCallback5 {
	final RankColumnAdapter owner;
	private final int position;
	
	ImageTagCallback2(RankColumnAdapter adapter, int position) {
		this.owner    = adapter;
		this.position = position;
	}
	
	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		ImageView tagView = (ImageView) owner.listView.findViewWithTag(position);
		// Nothing is set when no view in the list currently carries that position tag, or when the
		// load gave no drawable.
		if (null != tagView && null != drawable)
			tagView.setImageDrawable(drawable);
	}
}
