/*
 * On click, hides this item's new badge if it is shown, sets its tag to false and tells Recommend
 * with false as the second flag. It then always opens the channel's more page for this index.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.zalsalin.recommend.Recommend;

public class RecommendCloseListener implements View.OnClickListener {
	final Recommend recommend;
	private final ImageView badgeView;
	private final int index;
	public RecommendCloseListener(Recommend recommend, ImageView badgeView, int index) {
		this.recommend = recommend;
		this.badgeView = badgeView;
		this.index = index;
	}
	@Override
	public void onClick(View v) {
		if (badgeView.getVisibility() == View.VISIBLE) {
			badgeView.setVisibility(View.GONE);
			badgeView.setTag(false);
			// This runs only when the badge was visible, so later clicks just open the more page.
			Recommend.setNewTagVisible(recommend, false, index, false);
		}
		Recommend.openChannelMore(recommend, index);
	}
}
