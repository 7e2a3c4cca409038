/*
 * Sets a loaded image as the film activity's poster button background once loading finishes.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.zalsalin.movie.filmdetail.FilmMessageActivity;

public class BackgroundImageCallback implements ImageLoadCallback4{
	public BackgroundImageCallback(FilmMessageActivity father){
		this.activity = father;
	}
	final FilmMessageActivity activity;
	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		// A null drawable or a missing button leaves the background unchanged.
		if(FilmMessageActivity.getPosterButton(activity) != null && drawable != null){
			FilmMessageActivity.getPosterButton(activity).setBackgroundDrawable(drawable);
		}
	}

}
