/*
 * Load callback that looks up the ImageView tagged with its row position in the column's channel
 * view and sets the image, skipping when either the view or the drawable is null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageTagCallback3 implements ImageLoadCallback4 { // for column
	final ChannelListAdapter column;
	private final int position;

	ImageTagCallback3(final ChannelListAdapter column, int position) {
		this.column = column;
		this.position = position;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String aUrl) {
		ImageView imageView = (ImageView) column.channelView
				.findViewWithTag(position);
		if (null != imageView && null != drawable) {
			imageView.setImageDrawable(drawable);
		}
	}
}
