/*
 * On a scroll while the icon is visible, hides the icon, tags it false and has Recommend mark the
 * new-tag at this position as not visible. Later scrolls do nothing, because the icon is then no
 * longer visible.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.zalsalin.movie.view.ZalsalinHorizontalScrollView;
import com.zalsalin.recommend.Recommend;

public class ScrollHideListener implements ScrollListener2 {
	
	private final ImageView icon;
	private final int position;
	
	final Recommend recommend; 
	
	public ScrollHideListener(Recommend recommend, ImageView icon, int position) {
		super();
		this.recommend = recommend;
		this.icon = icon;
		this.position = position;
	}

	@Override
	public void onScroll(ZalsalinHorizontalScrollView view, int l, int t,
			int oldl, int oldt) {
		if (icon.getVisibility() == View.VISIBLE) {
			icon.setVisibility(View.GONE);
			icon.setTag(Boolean.valueOf(false));
			Recommend.setNewTagVisible(recommend, false,
					position,
					false);
		}
	}

}
