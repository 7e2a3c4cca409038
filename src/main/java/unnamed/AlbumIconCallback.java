/*
 * Image-load callback that scales a loaded album picture to 164 by 132 pixels and sets it on the
 * album detail activity's play background button.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalsalin.recommend.AlbumDetailActivity;

public class AlbumIconCallback implements ImageLoadCallback2 {
    final AlbumDetailActivity activity;

    public AlbumIconCallback(final AlbumDetailActivity activity) {
        this.activity = activity;
    }

    public void onImageLoaded(Drawable drawable, String url) {
        // A null drawable or a missing button leaves the current image unchanged; a non-null
        // drawable must be a BitmapDrawable for the cast to succeed.
        if (AlbumDetailActivity.getPlayBgButton(activity) != null
                && drawable != null) {
            AlbumDetailActivity.getPlayBgButton(activity).setImageBitmap(
                    Bitmap.createScaledBitmap(
                            ((BitmapDrawable) drawable).getBitmap(), 164, 132,
                            false));
        }
    }
}
