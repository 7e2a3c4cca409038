/*
 * Opens the album detail tab for any album, choosing the hosting activity by album subtype; the
 * intent extras and the shared tab tag "albumdetail" are the same in all three branches.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.chargead.ChargeAdActivity;
import com.zalsalin.recommend.AlbumDetailActivity;
import com.zalsalin.recommend.SpecialAlbumDetailActivity;

class AlbumPlayClickListener implements View.OnClickListener {
    final AlbumListAdapter host;
    private final VideoAlbum item;
    
    AlbumPlayClickListener(AlbumListAdapter _host, VideoAlbum _album) {
        host = _host;
        item = _album;
    }
    
    @Override
    public void onClick(View v) {
        // Extras are set once before branching, so each detail activity receives the album under
        // "videoalbum" and the host's sourceName under "channelid".
        Intent intent = new Intent();
        intent.putExtra("videoalbum", item);
        intent.putExtra("channelid", host.sourceName);
        
        // according to different VideoAlbum object we add Tab with different class
        if (item instanceof NamedItem) {    // code that processes named item
            // NamedItem is tested before SpecialAlbum, so an album that is both is shown by
            // ChargeAdActivity.
            TabManager.getInstance().addTab(intent, 
                    ChargeAdActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
        } else if (item instanceof SpecialAlbum) {  // code that processes special item
            TabManager.getInstance().addTab(intent, 
                    SpecialAlbumDetailActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
        } else {    // code that processes normal item
            TabManager.getInstance().addTab(intent, 
                    AlbumDetailActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
        }
        // Selection follows addTab with the same tag in every branch, and the query key is stored
        // afterwards exactly as in AlbumItemClickListener.
        TabManager.getInstance().selectTab("albumdetail");

        PlaybackState.pageTag = host.queryKey;
    }
}
