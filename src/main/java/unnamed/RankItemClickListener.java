/*
 * Switches the rank screen to another column when one of its column views is tapped. It logs the
 * choice, resets the tab stack, and opens a new CommonVideoRankActivity tab that carries the
 * chosen ChannelItem.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.rank.CommonVideoRankActivity;
import com.zalsalin.util.UserOperationLogUtils;

/**
 * 排行主click监听
 *
 */
public class RankItemClickListener implements View.OnClickListener {
    final CommonVideoRankActivity activity;

    public RankItemClickListener(final CommonVideoRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The current column's title must parse as an int. A NumberFormatException is thrown
        // otherwise. Tapping the current column does nothing.
        if (Integer.parseInt(CommonVideoRankActivity.getCurrentColumn(activity).title) != v
                .getId()) {
            // The view id doubles as the index into the column list, so ids must be assigned as
            // list positions.
            ChannelItem currentItem = (ChannelItem) CommonVideoRankActivity.getColumnItems(activity).get(
                    v.getId());
            // 埋点
            UserOperationLogUtils.logOperationWithDetails(
                    VideoHub.userManager, "03",
                    currentItem.imageUrl, "", "101",
                    currentItem.title, currentItem.link, "");
            UserOperationLogUtils.recordEvent(activity, currentItem.title);
            // Existing tabs and their activities are cleared before the new tab is added, so only
            // the new rank tab remains.
            TabManager.getInstance().refreshTabs(false,
                    PlaybackState.backTag);
            TabManager.getInstance().removeActivities(false);
            Intent intent = new Intent();
            // imageUrl is passed as the rank name, and the title fills the page and channel extras
            // and also keys the tab.
            intent.putExtra("rankname", currentItem.imageUrl);
            intent.putExtra("lastpage", currentItem.title);
            intent.putExtra("currentpage", currentItem.title);
            intent.putExtra("dynamicchannelid", currentItem.title);
            intent.putExtra("currentColumn", currentItem);
            TabManager.getInstance().addTab(intent,
                    CommonVideoRankActivity.class, currentItem.title,
                    R.string.rank_most_play);
            TabManager.getInstance().selectTab(currentItem.title);
        }
    }
}
