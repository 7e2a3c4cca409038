/*
 * Handler for the poster gallery. Message code 1 rewrites the page indicator as the current index
 * over the poster count; for example, index 3 with 10 posters shows "3/10". Other codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.movie.filmdetail.MoviePosterGallery;

public class PosterGalleryHandler extends Handler {

	final MoviePosterGallery gallery;
	
	public PosterGalleryHandler(MoviePosterGallery gallery) {
		super();
		this.gallery = gallery;
	}
	
	 @Override
     public void handleMessage(Message msg) {
         super.handleMessage(msg);

         switch (msg.what) {
         case 1:
        	 MoviePosterGallery.getPageIndicator(gallery).setText(gallery.currentIndex +"/"+ gallery.posters.size());
         }
	 }
}
