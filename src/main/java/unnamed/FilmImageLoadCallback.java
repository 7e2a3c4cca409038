/*
 * Sets a loaded drawable on the view in CinemaAlbumAdapter's list that still carries this
 * callback's integer tag. If a recycled row no longer has that tag, or no drawable arrived,
 * nothing is set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class FilmImageLoadCallback implements ImageLoadCallback4 {
    final CinemaAlbumAdapter owner;
    private final int tag;

    FilmImageLoadCallback(CinemaAlbumAdapter cinemaAlbumAdapter, int tag) {
        this.owner = cinemaAlbumAdapter;
        this.tag = tag;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        ImageView imageView = (ImageView) this.owner.listView.findViewWithTag(Integer.valueOf(this.tag));
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
