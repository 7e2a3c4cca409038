/*
 * Receives a ZalsalinScrollView's new and previous scroll offsets.
 */
package unnamed;

import com.zalsalin.view.ZalsalinScrollView;

public interface ScrollChangeListener {
    void onScrollChanged(ZalsalinScrollView scrollView, int x, int y, int oldX, int oldY);
}
