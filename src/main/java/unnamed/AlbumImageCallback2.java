/*
 * Image-load callback that shows a loaded album image, scaled to a fixed size, as the detail
 * activity's play background.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalsalin.movie.news.AlbumDetailActivity;

public class AlbumImageCallback2 implements ImageLoadCallback4 {
	public AlbumImageCallback2(AlbumDetailActivity activity) {
		super();
		this.activity = activity;
	}

	final AlbumDetailActivity activity;

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		if (AlbumDetailActivity.getPlayBackground(activity) != null) {
			if (drawable != null){
				Bitmap bm = ((BitmapDrawable)drawable).getBitmap();
				// Scales to 164 by 132 pixels with filtering off, whatever the source aspect
				// ratio. The cast above assumes the drawable is a BitmapDrawable; nothing is drawn
				// if the background view is null or the drawable is null.
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, 164, 132, false);  
				AlbumDetailActivity.getPlayBackground(activity).setImageBitmap(scaledBitmap);
			}	
		}
	}
}
