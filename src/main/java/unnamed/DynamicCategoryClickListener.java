/*
 * Opens a category taken from the activity's column map as a new CommonVideoCategoryActivity tab
 * when its view is clicked. The ChannelItem is looked up by the clicked view's id. Its title
 * serves as the tab tag and as the "lastpage", "currentpage" and "dynamicchannelid" extras, and
 * the whole item is passed as "currentColumn".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.category.CommonVideoCategoryActivity;
import com.zalsalin.util.UserOperationLogUtils;

public class DynamicCategoryClickListener implements View.OnClickListener {
    final CommonVideoCategoryActivity activity;

    public DynamicCategoryClickListener(CommonVideoCategoryActivity commonVideoCategoryActivity) {
        this.activity = commonVideoCategoryActivity;
    }

    @Override
    public void onClick(View v) {
        // The current column's title must parse as an integer; when it equals the clicked id, as
        // with title "12" and id 12, the click is ignored.
        if (Integer.parseInt(CommonVideoCategoryActivity.getCurrentColumn(this.activity).title) != v.getId()) {
            ChannelItem item = (ChannelItem) CommonVideoCategoryActivity.getColumnMap(this.activity).get(v.getId());
            UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "03", item.imageUrl, "", "101", item.title, item.link, "");
            UserOperationLogUtils.recordEvent(this.activity, item.title);
            TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
            TabManager.getInstance().removeActivities(false);
            Intent intent = new Intent();
            intent.putExtra("categoryname", item.imageUrl);
            intent.putExtra("lastpage", item.title);
            intent.putExtra("currentpage", item.title);
            intent.putExtra("dynamicchannelid", item.title);
            intent.putExtra("currentColumn", item);
            // Every tab opened this way reuses the category_fun string resource as its label.
            TabManager.getInstance().addTab(intent, CommonVideoCategoryActivity.class, item.title, (int) R.string.category_fun);
            TabManager.getInstance().selectTab(item.title);
        }
    }
}
