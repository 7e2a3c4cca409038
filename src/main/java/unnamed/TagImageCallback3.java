/*
 * Delivers a loaded album icon to the AlbumAdapter's list by finding the ImageView tagged with
 * this row position; if that row has been recycled or the drawable is null, nothing changes.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class TagImageCallback3 implements ImageLoadCallback4 {
	
	final AlbumAdapter adapter; 
	private final int position;
	
	TagImageCallback3(AlbumAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		
		ImageView view = (ImageView) adapter.listView.findViewWithTag(position);
		if(view != null && drawable != null){
			view.setImageDrawable(drawable);
		}
	}

}
