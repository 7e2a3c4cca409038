/*
 * Sets a loaded drawable on the preview image whose tag equals the stored int, looking it up in
 * the adapter's previewView when the load finishes; a missing view or a null drawable leaves
 * everything unchanged.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageLoadCallback implements ImageLoadCallback4 {
    final PreviewAdapter adapter;
    private final int tag;
    
    ImageLoadCallback(PreviewAdapter _adapter, int _tag) {
        adapter = _adapter;
        tag = _tag;
    }
    
    @Override
    public void onImageLoaded(Drawable d, String url) {
        ImageView ivIcon = (ImageView) adapter.previewView.findViewWithTag(tag);
        
        if (ivIcon != null && d != null) {
            ivIcon.setImageDrawable(d);
        }
    }
}
