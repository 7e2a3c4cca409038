/*
 * Delivers an asynchronously loaded drawable to the list row image that carries a matching tag.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class AdapterImageCallback implements ImageLoadCallback2 {
    final AlbumListAdapter owner;
    private final int tag;
    
    AdapterImageCallback(AlbumListAdapter _owner, int _tag) {
        owner = _owner;
        tag = _tag;
    }
    
    @Override
    public void onImageLoaded(Drawable d, String url) {
        // The view is looked up when the callback fires rather than held, so a row that was
        // recycled and retagged in the meantime yields null and the image is dropped.
        ImageView ivIcon = (ImageView) owner.listView.findViewWithTag(tag);
        if (ivIcon != null && d != null) {
            ivIcon.setImageDrawable(d);
        }
    }
}
