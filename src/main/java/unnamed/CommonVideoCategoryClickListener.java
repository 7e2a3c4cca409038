/*
 * Switches the category screen between its fixed category tabs, or goes back, when a tab or the
 * return button is clicked. Each category click logs an event and refreshes the tabs against
 * PlaybackState.backTag. It then removes the open activities, adds a new
 * CommonVideoCategoryActivity tab whose intent names the category and its channel, and selects
 * that tab.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.category.CommonVideoCategoryActivity;
import com.zalsalin.util.UserOperationLogUtils;

public class CommonVideoCategoryClickListener implements View.OnClickListener {
    final CommonVideoCategoryActivity activity;

    public CommonVideoCategoryClickListener(CommonVideoCategoryActivity commonVideoCategoryActivity) {
        this.activity = commonVideoCategoryActivity;
    }

    @Override
    public void onClick(View v) {
        Intent hotIntent;
        // A click on the view whose id equals the activity's selected tab id falls through the
        // whole switch, so re-clicking the current tab rebuilds nothing, and the return button
        // only works while it is not that id.
        if (v.getId() != CommonVideoCategoryActivity.getSelectedTabId(this.activity)) {
            switch (v.getId()) {
                case R.id.return_btn:
                    CommonVideoCategoryActivity.goBack(this.activity);
                    break;
                case R.id.category_hot_point_tv:
                    UserOperationLogUtils.recordEvent(this.activity, "hot");
                    // In every category case these two calls run before addTab, so the new tab is
                    // added only after the existing tabs are refreshed and their activities
                    // removed.
                    TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
                    TabManager.getInstance().removeActivities(false);
                    // One tag string serves three roles: the "lastpage" extra, the tag given to
                    // addTab and the tag given to selectTab. The "currentpage" extra holds the
                    // clicked view's id. The "channelid" extra holds the category's fixed number:
                    // hot 2, originality 3, joke 4, sports 5, fun 6.
                    hotIntent = new Intent();
                    hotIntent.putExtra("categoryname", this.activity.getString(R.string.category_hot_point));
                    hotIntent.putExtra("lastpage", "categoryhot");
                    hotIntent.putExtra("channelid", 2);
                    hotIntent.putExtra("currentpage", (int) R.id.category_hot_point_tv);
                    TabManager.getInstance().addTab(hotIntent, CommonVideoCategoryActivity.class, "categoryhot", (int) R.string.category_hot_point);
                    TabManager.getInstance().selectTab("categoryhot");
                    break;
                case R.id.category_originality_tv:
                    UserOperationLogUtils.recordEvent(this.activity, "idea");
                    TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
                    TabManager.getInstance().removeActivities(false);
                    // Same steps as the hot case, with channel 3, the "categoryoriginality" tag
                    // and the originality title.
                    hotIntent = new Intent();
                    hotIntent.putExtra("categoryname", this.activity.getString(R.string.category_originality));
                    hotIntent.putExtra("lastpage", "categoryoriginality");
                    hotIntent.putExtra("currentpage", (int) R.id.category_originality_tv);
                    hotIntent.putExtra("channelid", 3);
                    TabManager.getInstance().addTab(hotIntent, CommonVideoCategoryActivity.class, "categoryoriginality", (int) R.string.category_originality);
                    TabManager.getInstance().selectTab("categoryoriginality");
                    break;
                case R.id.category_joke_tv:
                    UserOperationLogUtils.recordEvent(this.activity, "funny");
                    TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
                    TabManager.getInstance().removeActivities(false);
                    // Same steps again, with channel 4 and the "categoryjoke" tag.
                    hotIntent = new Intent();
                    hotIntent.putExtra("categoryname", this.activity.getString(R.string.category_joke));
                    hotIntent.putExtra("lastpage", "categoryjoke");
                    hotIntent.putExtra("currentpage", (int) R.id.category_joke_tv);
                    hotIntent.putExtra("channelid", 4);
                    TabManager.getInstance().addTab(hotIntent, CommonVideoCategoryActivity.class, "categoryjoke", (int) R.string.category_joke);
                    TabManager.getInstance().selectTab("categoryjoke");
                    break;
                case R.id.category_sports_tv:
                    UserOperationLogUtils.recordEvent(this.activity, "sports");
                    TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
                    TabManager.getInstance().removeActivities(false);
                    // Channel 5, with the "categorysports" tag used for both the extra and the
                    // tab.
                    hotIntent = new Intent();
                    hotIntent.putExtra("categoryname", this.activity.getString(R.string.category_sports));
                    hotIntent.putExtra("lastpage", "categorysports");
                    hotIntent.putExtra("currentpage", (int) R.id.category_sports_tv);
                    hotIntent.putExtra("channelid", 5);
                    TabManager.getInstance().addTab(hotIntent, CommonVideoCategoryActivity.class, "categorysports", (int) R.string.category_sports);
                    TabManager.getInstance().selectTab("categorysports");
                    break;
                case R.id.category_fun_tv:
                    UserOperationLogUtils.recordEvent(this.activity, "recreation");
                    TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
                    TabManager.getInstance().removeActivities(false);
                    // Channel 6, with the "categoryfun" tag; the order of the putExtra calls has
                    // no effect on the intent.
                    hotIntent = new Intent();
                    hotIntent.putExtra("categoryname", this.activity.getString(R.string.category_fun));
                    hotIntent.putExtra("lastpage", "categoryfun");
                    hotIntent.putExtra("currentpage", (int) R.id.category_fun_tv);
                    hotIntent.putExtra("channelid", 6);
                    TabManager.getInstance().addTab(hotIntent, CommonVideoCategoryActivity.class, "categoryfun", (int) R.string.category_fun);
                    TabManager.getInstance().selectTab("categoryfun");
                    break;
                default:
                    break;
            }
        }
    }
}
