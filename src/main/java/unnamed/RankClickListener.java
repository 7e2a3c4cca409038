/*
 * Click listener for the three rank-category rows of a Rank activity. Each recognised view id logs
 * a user event, then builds an Intent carrying the category title, a page name, the title view id
 * and a channel id. It opens that Intent as a new CommonVideoRankActivity tab through the shared
 * TabManager, selects the tab and records "rank" in PlaybackState.backTag. Ids it doesn't
 * recognise are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.rank.CommonVideoRankActivity;
import com.zalsalin.rank.Rank;
import com.zalsalin.util.UserOperationLogUtils;

/**
 * 排行榜分类点击事件监听器
 * */
public class RankClickListener implements View.OnClickListener {
	
	final Rank rank;
	
	private RankClickListener(Rank rank){
		this.rank = rank;
	}
	
	public RankClickListener(Rank rank, RankClickListener unused){
		this(rank);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch(v.getId()){
		case R.id.rank_most_play_rl:
			UserOperationLogUtils.recordEvent(rank,"playest");
			i = new Intent();
			i.putExtra("rankname", rank.getString(R.string.rank_most_play));
			i.putExtra("lastpage", "rankmostplay");
			i.putExtra("currentpage", R.id.rank_most_play_tv);
			i.putExtra("channelid",7);
			// addTab needs TabManager's tab host and context to be set beforehand, and the tag
			// given to selectTab on the next line must equal this tab id so the new tab is the one
			// shown.
			TabManager.getInstance().addTab(i, CommonVideoRankActivity.class, "rankmostplay", R.string.rank_most_play);
			TabManager.getInstance().selectTab("rankmostplay");
			PlaybackState.backTag = "rank";
			break;
		case R.id.rank_hot_topic_rl:
			UserOperationLogUtils.recordEvent(rank,"wordest");
			i = new Intent();
			i.putExtra("rankname",rank.getString(R.string.rank_hot_topic));
			i.putExtra("lastpage", "rankhottopic");
			i.putExtra("currentpage", R.id.rank_hot_topic_tv);
			i.putExtra("channelid", 8);
			TabManager.getInstance().addTab(i, CommonVideoRankActivity.class, "rankhottopic", R.string.rank_hot_topic);
			TabManager.getInstance().selectTab("rankhottopic");
			PlaybackState.backTag = "rank";
			break;
		case R.id.rank_most_collection_rl:
			UserOperationLogUtils.recordEvent(rank,"savest");
			i = new Intent();
			i.putExtra("rankname", rank.getString(R.string.rank_most_collection));
			i.putExtra("lastpage","rankmostcollection");
			i.putExtra("currentpage", R.id.rank_most_collection_tv);
			i.putExtra("channelid", 9);
			TabManager.getInstance().addTab(i, CommonVideoRankActivity.class, "rankmostcollection", R.string.rank_most_collection);
			TabManager.getInstance().selectTab("rankmostcollection");
			PlaybackState.backTag = "rank";
			break;
		}
	}

}
