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
        if (Integer.parseInt(CommonVideoRankActivity.getCurrentColumn(activity).id) != v
                .getId()) {
            ChannelItem currentItem = (ChannelItem) CommonVideoRankActivity.getColumnItems(activity).get(
                    v.getId());
            // 埋点
            UserOperationLogUtils.logOperationWithDetails(
                    VideoHub.userManager, "03",
                    currentItem.name, "", "101",
                    currentItem.id, currentItem.type, "");
            UserOperationLogUtils.recordEvent(activity, currentItem.id);
            TabManager.getInstance().refreshTabs(false,
                    PlaybackState.backTag);
            TabManager.getInstance().removeActivities(false);
            Intent intent = new Intent();
            intent.putExtra("rankname", currentItem.name);
            intent.putExtra("lastpage", currentItem.id);
            intent.putExtra("currentpage", currentItem.id);
            intent.putExtra("dynamicchannelid", currentItem.id);
            intent.putExtra("currentColumn", currentItem);
            TabManager.getInstance().addTab(intent,
                    CommonVideoRankActivity.class, currentItem.id,
                    R.string.rank_most_play);
            TabManager.getInstance().selectTab(currentItem.id);
        }
    }
}
