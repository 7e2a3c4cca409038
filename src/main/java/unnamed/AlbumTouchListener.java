/*
 * Touch listener that returns false for every event, so touches are never consumed and the view's
 * own handling and click listeners still run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.recommend.SpecialAlbumDetailActivity;

public class AlbumTouchListener implements View.OnTouchListener {
    final SpecialAlbumDetailActivity activity;

    public AlbumTouchListener(final SpecialAlbumDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
