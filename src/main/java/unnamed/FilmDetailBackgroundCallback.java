/*
 * Applies a loaded image as the background of a SingleFilmDetail's cover button.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.zalsalin.movie.filmdetail.SingleFilmDetail;

public class FilmDetailBackgroundCallback implements ImageLoadCallback4 {
	
	final SingleFilmDetail activity;
	
	public FilmDetailBackgroundCallback(SingleFilmDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		// Skips the update when the activity has no cover button or the load produced no drawable.
		if (SingleFilmDetail.getCoverButton(activity) != null && drawable != null){
			SingleFilmDetail.getCoverButton(activity).setBackgroundDrawable(drawable);
		}
	}
}
