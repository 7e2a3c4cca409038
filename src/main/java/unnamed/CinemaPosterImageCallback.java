/*
 * Shows a loaded poster on the cinema message screen's picture button, scaled to 56 by 58 pixels;
 * a null button or drawable leaves it unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalsalin.movie.filmdetail.SingleCinemaMessage;

public class CinemaPosterImageCallback implements ImageLoadCallback4 {

	final SingleCinemaMessage activity;
	
	public CinemaPosterImageCallback(SingleCinemaMessage activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		if(SingleCinemaMessage.getCinemaPicButton(activity) != null){
			if(imageDrawable != null){
				// The drawable must be a BitmapDrawable; any other type throws ClassCastException
				// at this cast.
				Bitmap bitmap = ((BitmapDrawable)imageDrawable).getBitmap();
				// The false flag skips filtering, so the scaled copy may look blocky.
				Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 56, 58, false);
				SingleCinemaMessage.getCinemaPicButton(activity).setImageBitmap(newBitmap);
			}
		}
	}

}
