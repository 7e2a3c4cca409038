/*
 * Image load callback for one row of a ChannelAdapter.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class TaggedImageCallback2 implements ImageLoadCallback2 {
	final ChannelAdapter host;
	private final int position;
	TaggedImageCallback2(ChannelAdapter host, int pos) {
		this.host = host;
		this.position = pos;
	}
	@Override
	public void onImageLoaded(Drawable result, String url) {
		// The view is found by its position tag. If the row now shows another position or the load
		// returned null, nothing is set.
		ImageView view = (ImageView) host.channelView.findViewWithTag(position);
		if (view != null && result != null) {
			view.setImageDrawable(result);
		}
	}
}
