/*
 * Refreshes the poster gallery's page counter when message 1 arrives, writing currentIndex and the
 * poster count as "current/total". For example, index 3 with 10 posters shows "3/10".
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.movie.filmdetail.MoviePosterGallery2;

public class GalleryHandler extends Handler
{
    final MoviePosterGallery2 gallery;

    public GalleryHandler(MoviePosterGallery2 movieposterGallery21)
    {
        super();
        gallery = movieposterGallery21;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            break;

        case 1:
            MoviePosterGallery2.getPageIndicator(gallery).setText((new StringBuilder(String.valueOf(gallery.currentIndex))).append("/").append(gallery.posters.size()).toString());
            break;
        }
    }
}
