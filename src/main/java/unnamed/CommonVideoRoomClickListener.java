/*
 * Routes clicks in the room screen through TabManager2: the return button goes back, and the
 * collection, play record and download buttons each rebuild tabs against ColumnState.currentPage,
 * remove tabs, and add and switch to a CommonVideoRoomActivity tab with its own tag. Unlike the
 * rank listener, it records no event and sends no channel id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.room.CommonVideoRoomActivity;

public class CommonVideoRoomClickListener implements View.OnClickListener{
    final CommonVideoRoomActivity activity;
    
    public CommonVideoRoomClickListener(CommonVideoRoomActivity activity){
        this.activity = activity;
    }
    
    
    @Override
    public void onClick(View v) {
        
        // Returning early means that re-tapping the room page already shown does not rebuild or
        // re-add its tab.
        if(v.getId() == CommonVideoRoomActivity.getSelectedViewId(activity))
            return; // 点击的是当前页面，不处理
        
        switch(v.getId()){
        // 返回键
        case R.id.fm_return_btn:
            CommonVideoRoomActivity.goBack(activity);
            break;
        // 我的收藏
        case R.id.fm_room_collection_tv:
            // The rebuild key comes from ColumnState.currentPage, not PlaybackState.backTag as in
            // the rank listener, so it depends on what the last news or cinema action stored
            // there.
            TabManager2.getInstance().rebuildTabs(false, ColumnState.currentPage);
            TabManager2.getInstance().removeTabs(false);
            Intent intent1 = new Intent();
            intent1.putExtra("roomname", activity.getString(R.string.fm_room_collection));
            intent1.putExtra("lastpage", "roommycollection");
            // "lastpage" holds the same string as the new tab tag, and "currentpage" holds the id
            // of the button that was tapped.
            intent1.putExtra("currentpage", R.id.fm_room_collection_tv);
            TabManager2.getInstance().addTab(intent1,
                    CommonVideoRoomActivity.class, "roommycollection", R.string.fm_room_collection); 
            TabManager2.getInstance().switchTab("roommycollection");
            break;
        // 播放记录
        case R.id.fm_room_play_record_tv:
            TabManager2.getInstance().rebuildTabs(false, ColumnState.currentPage);
            TabManager2.getInstance().removeTabs(false);
            Intent intent2 = new Intent();
            intent2.putExtra("roomname", activity.getString(R.string.fm_room_play_record));
            intent2.putExtra("lastpage", "roomplayrecord");
            intent2.putExtra("currentpage", R.id.fm_room_play_record_tv);
            TabManager2.getInstance().addTab(intent2,
                    CommonVideoRoomActivity.class, "roomplayrecord", R.string.fm_room_play_record);
            TabManager2.getInstance().switchTab("roomplayrecord");
            break;
        // 我的下载
        case R.id.fm_room_my_download_tv:
            TabManager2.getInstance().rebuildTabs(false, ColumnState.currentPage);
            TabManager2.getInstance().removeTabs(false);
            // Each case builds its own Intent, so no extras carry over from another room page.
            Intent intent = new Intent();
            intent.putExtra("roomname", activity.getString(R.string.fm_room_my_download));
            intent.putExtra("lastpage", "roommydownload");
            intent.putExtra("currentpage", R.id.fm_room_my_download_tv);
            intent.putExtra("currentpage", R.id.fm_room_my_download_tv);
            TabManager2.getInstance().addTab(intent,
                    CommonVideoRoomActivity.class, "roommydownload", R.string.fm_room_my_download);
            TabManager2.getInstance().switchTab("roommydownload");
            break;
            
        default:
            break;
        }
        
    }

}
