/*
 * Image-load callback for the special album detail screen that scales a loaded bitmap to 164 by
 * 132 pixels and sets it on the play background button.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalsalin.recommend.SpecialAlbumDetailActivity;

public class SpecialAlbumIconCallback implements ImageLoadCallback2 {
    final SpecialAlbumDetailActivity activity;

    public SpecialAlbumIconCallback(final SpecialAlbumDetailActivity activity) {
        this.activity = activity;
    }

    public void onImageLoaded(Drawable drawable, String url) {
        // Skipped when the button or the drawable is null; the drawable must be a BitmapDrawable.
        if (SpecialAlbumDetailActivity.getPlayBgButton(activity) != null && drawable != null) {
            SpecialAlbumDetailActivity.getPlayBgButton(activity).setImageBitmap(Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 164, 132, false));
        }
    }
}
