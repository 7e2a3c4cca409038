/*
 * Sets a loaded image as the background of the ImageView in the adapter's gallery tagged with this
 * callback's tag; if no view currently carries that tag, or the drawable is null, nothing happens.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class TaggedImageCallback3 implements ImageLoadCallback4{
	private final int tag;
	final NewsGalleryAdapter2 adapter;
	TaggedImageCallback3(NewsGalleryAdapter2 adapter, int tag){
		this.adapter=adapter;
		this.tag=tag;
	}
	@Override
	public void onImageLoaded(Drawable drawable, String url) {
          ImageView iv= (ImageView) this.adapter.gallery.findViewWithTag(this.tag);
		if(iv==null) return;
		if(drawable==null) return;
		iv.setBackgroundDrawable(drawable);
	}
}
