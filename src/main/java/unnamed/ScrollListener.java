/*
 * Callback for scroll changes on a ZalsalinScrollView, receiving the new and the previous x and y
 * offsets.
 */
package unnamed;

import com.zalsalin.movie.view.ZalsalinScrollView;

public interface ScrollListener {
	public void onScroll(ZalsalinScrollView scrollView,int x,int y,int oldx,int oldy);
}
