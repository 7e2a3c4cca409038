package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * When an image finishes loading, finds the ImageView carrying the given int tag in the adapter's
 * listView and sets the drawable. It does nothing if no view has that tag or the drawable is null.
 */
class ImageTagCallback implements ImageLoadCallback4{
	final NewsAlbumAdapter holder;
	private final int tag;
	
	ImageTagCallback(NewsAlbumAdapter holder, int tag){
		this.holder = holder;
		this.tag = tag;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		ImageView iv = (ImageView) holder.listView.findViewWithTag(tag);
		if(iv != null && drawable != null){
			iv.setImageDrawable(drawable);
		}
	}
}
