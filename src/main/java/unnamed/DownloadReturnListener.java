/*
 * Click handler that tells the shared TabManager to refresh its tabs with false and "room", then
 * remove its activities with false, in that order.
 */
package unnamed;

import android.view.View;

import com.zalsalin.room.deprecated.MyDownloadActivity;

public class DownloadReturnListener implements View.OnClickListener {
    final MyDownloadActivity activity;

    public DownloadReturnListener(MyDownloadActivity mydownloadactivity) {
        activity = mydownloadactivity;
    }

    @Override
    public void onClick(View view) {
        TabManager.getInstance().refreshTabs(false, "room");
        TabManager.getInstance().removeActivities(false);
    }
}
