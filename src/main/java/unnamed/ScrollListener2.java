/*
 * Callback receiving a scroll view's new x and y positions along with its previous ones.
 */
package unnamed;

import com.zalsalin.movie.view.ZalsalinHorizontalScrollView;

public abstract interface ScrollListener2
{
  public abstract void onScroll(ZalsalinHorizontalScrollView zalsalinHorizontalScrollView, int x, int y, int oldX, int oldY);
}
