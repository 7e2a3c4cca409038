/*
 * Opens the recommend AlbumDetailActivity as the "albumdetail" tab when a DownloadRoomAdapter view
 * is clicked, using an intent with no extras, and selects that tab. It then sets PlaybackState's
 * page tag to "roommydownload" and its back tag to "room".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.recommend.AlbumDetailActivity;

class AlbumDetailClickListener8 implements View.OnClickListener {
    final DownloadRoomAdapter owner;

    AlbumDetailClickListener8(DownloadRoomAdapter downloadRoomAdapter) {
        this.owner = downloadRoomAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        TabManager.getInstance().addTab(intent, AlbumDetailActivity.class, "albumdetail", (int) R.string.recommend_album_detail_titlebar);
        TabManager.getInstance().selectTab("albumdetail");
        PlaybackState.pageTag = "roommydownload";
        PlaybackState.backTag = "room";
    }
}
