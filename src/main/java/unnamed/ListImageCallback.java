/*
 * Puts a finished drawable into the row image of the owner's list whose tag equals the stored int;
 * findViewWithTag compares with equals, so the boxed value matches, and absent views or null
 * drawables are skipped.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ListImageCallback implements ImageLoadCallback4 {
    final FilmListAdapter owner;
    private final int tag;
    
    ListImageCallback(FilmListAdapter _owner, int _tag) {
        owner = _owner;
        tag = _tag;
    }
    
    @Override
    public void onImageLoaded(Drawable d, String url) {
        ImageView ivIcon = (ImageView) owner.listView.findViewWithTag(tag);
        if (ivIcon != null && d != null) {
            ivIcon.setImageDrawable(d);
        }
    }
}
