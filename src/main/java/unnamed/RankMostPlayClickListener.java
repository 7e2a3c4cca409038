/*
 * On click, asks the TabManager singleton to refresh tabs for the "rank" tag and then to remove
 * activities, passing false to both calls.
 */
package unnamed;

import android.view.View;

import com.zalsalin.rank.deprecated.RankMostPlayActivity;

public class RankMostPlayClickListener implements View.OnClickListener {

	final RankMostPlayActivity activity;

	public RankMostPlayClickListener(RankMostPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TabManager.getInstance().refreshTabs(false, "rank");
		TabManager.getInstance().removeActivities(false);

	}
}
