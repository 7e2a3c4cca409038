/*
 * ImageLoadCallback4 that puts a loaded Drawable into one ImageView. Nothing happens when the view
 * or the image is null, so the current picture stays.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageViewCallback implements ImageLoadCallback4 {
    private final ImageView imageView;
    final PosterGalleryAdapter owner;

    ImageViewCallback(PosterGalleryAdapter postergalleryadapter, ImageView imageview) {
        owner = postergalleryadapter;
        imageView = imageview;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String s) {
        if (imageView != null && drawable != null)
            imageView.setImageDrawable(drawable);
    }
}
