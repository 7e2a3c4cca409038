/*
 * Routes clicks in the rank screen: the return button goes back, and each of the three rank
 * buttons logs an event, resets the tab set against PlaybackState.backTag and opens a
 * CommonVideoRankActivity tab for that rank. Every rank tab receives its title, its own tab tag as
 * "lastpage", the clicked button id as "currentpage" and an int channel id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.rank.CommonVideoRankActivity;
import com.zalsalin.util.UserOperationLogUtils;

public class CommonVideoRankClickListener implements View.OnClickListener{
    final CommonVideoRankActivity activity;
    
    public CommonVideoRankClickListener(CommonVideoRankActivity activity){
        this.activity = activity;
    }
    
    
    @Override
    public void onClick(View v) {
        
        // Example: on the most-played page, tapping its own button returns here, while tapping the
        // hot-topic button passes this check and opens "rankhottopic".
        if(v.getId() == CommonVideoRankActivity.getCurrentPageId(activity))
            return; // 点击的是当前页面，不处理
        
        switch(v.getId()){
        // 返回键
        case R.id.return_btn:
            CommonVideoRankActivity.goBack(activity);
            break;
        // 最多播放
        case R.id.rank_most_play_tv:
            UserOperationLogUtils.recordEvent(activity,"playest");
            // As in every rank case, the tab set is refreshed against PlaybackState.backTag and
            // activities are removed before the new tab is added and selected.
            TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
            TabManager.getInstance().removeActivities(false);
            Intent intent1 = new Intent();
            intent1.putExtra("rankname", activity.getString(R.string.rank_most_play));
            intent1.putExtra("lastpage", "rankmostplay");
            // The resource id stored here is the same kind of id that this method compares with
            // getCurrentPageId at the top.
            intent1.putExtra("currentpage", R.id.rank_most_play_tv);
            // channelid is put as an int here, so a receiver must read it with an int getter; the
            // news listeners put it as a String.
            intent1.putExtra("channelid", 7);
            TabManager.getInstance().addTab(intent1,
                    CommonVideoRankActivity.class, "rankmostplay", R.string.rank_most_play);
            TabManager.getInstance().selectTab("rankmostplay");
            break;
            
        // 热门话题
        case R.id.rank_hot_topic_tv:
            UserOperationLogUtils.recordEvent(activity,"wordest");
            TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
            TabManager.getInstance().removeActivities(false);
            Intent intent2 = new Intent();
            intent2.putExtra("rankname", activity.getString(R.string.rank_hot_topic));
            intent2.putExtra("lastpage", "rankhottopic");
            intent2.putExtra("currentpage", R.id.rank_hot_topic_tv);
            intent2.putExtra("channelid", 8);
            TabManager.getInstance().addTab(intent2,
                    CommonVideoRankActivity.class, "rankhottopic", R.string.rank_hot_topic);
            TabManager.getInstance().selectTab("rankhottopic");
            break;
            
        // 最多收藏
        case R.id.rank_most_collection_tv:
            UserOperationLogUtils.recordEvent(activity,"savest");
            TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
            TabManager.getInstance().removeActivities(false);
            Intent intent3 = new Intent();
            intent3.putExtra("rankname", activity.getString(R.string.rank_most_collection));
            intent3.putExtra("lastpage", "rankmostcollection");
            intent3.putExtra("currentpage", R.id.rank_most_collection_tv);
            intent3.putExtra("channelid", 9);
            TabManager.getInstance().addTab(intent3,
                    CommonVideoRankActivity.class, "rankmostcollection", R.string.rank_most_collection);
            TabManager.getInstance().selectTab("rankmostcollection");
            break;
            
        default:
            break;
        }
        
    }

}
