/*
 * Sets a loaded image on the ImageView tagged with this row's position in the owner's listView. A
 * null drawable, or no view holding that tag, leaves the list unchanged.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ListImageCallback2 implements ImageLoadCallback2 {
	final AlbumListAdapter3 owner;
	private final int position;

	ListImageCallback2(AlbumListAdapter3 owner, int position){
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onImageLoaded(Drawable background, String url){
		ImageView poster = (ImageView) owner.listView.findViewWithTag(position);
		if (poster != null) {
			if (background != null) {
				poster.setImageDrawable(background);
			}
		}
	}
}
