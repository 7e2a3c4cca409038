/*
 * On click, refreshes the tabs against the "rank" tag and removes the open activities through
 * TabManager. The held activity and the clicked view are not used.
 */
package unnamed;

import android.view.View;

import com.zalsalin.rank.deprecated.RankMostPlayActivity;

public class RankPlayClickListener implements View.OnClickListener {
    final RankMostPlayActivity activity;

    public RankPlayClickListener(RankMostPlayActivity rankMostPlayActivity) {
        this.activity = rankMostPlayActivity;
    }

    @Override
    public void onClick(View v) {
        TabManager.getInstance().refreshTabs(false, "rank");
        TabManager.getInstance().removeActivities(false);
    }
}
