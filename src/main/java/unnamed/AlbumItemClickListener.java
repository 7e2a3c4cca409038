/*
 * Handles a tap on an album row: NamedItem albums open a detail tab hosted by ChargeAdActivity,
 * and every other album starts playback directly through VideoHub.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.chargead.ChargeAdActivity;

class AlbumItemClickListener implements View.OnClickListener {
    final AlbumListAdapter host;
    private final VideoAlbum item;
    
    AlbumItemClickListener(AlbumListAdapter _host, VideoAlbum _album) {
        host = _host;
        item = _album;
    }
    
    @Override
    public void onClick(View v) {
        // NamedItem is checked as a subtype of VideoAlbum; only this branch stores host.queryKey
        // in PlaybackState.pageTag, and it does so after the detail tab is selected.
        if(item instanceof NamedItem){
            Intent intent = new Intent();
            intent.putExtra("videoalbum", item);
            intent.putExtra("channelid", host.sourceName);
            TabManager.getInstance().addTab(intent, 
                    ChargeAdActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
            TabManager.getInstance().selectTab("albumdetail");
            PlaybackState.pageTag = host.queryKey;
        }else {
            // code that processes normal Album item
            VideoHub.startPlayer(host.context, item);
        }
    }
}
