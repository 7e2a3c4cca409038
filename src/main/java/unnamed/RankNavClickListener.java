/*
 * Handles the rank screen's navigation buttons: the return button releases the activity's
 * resources, and each of the three rank labels opens a new CommonVideoCinemaRankActivity tab for
 * that ranking. A click on the button whose id equals the activity's current page does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.cinemarank.CommonVideoCinemaRankActivity;

public class RankNavClickListener
		implements View.OnClickListener
{
	final CommonVideoCinemaRankActivity activity;

	public RankNavClickListener(CommonVideoCinemaRankActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (v.getId() != CommonVideoCinemaRankActivity.getCurrentPage(activity))
			switch (v.getId())
			{
				case R.id.fm_return_btn_second:
				{
					CommonVideoCinemaRankActivity.releaseResourcesOf(activity);
					break;
				}
				case R.id.fm_rank_hot_topic_tv:
				{
					// 热门话题跳板
					TabManager.getInstance().refreshTabs(false, ColumnState.currentPage);
					// Each rank case runs the same sequence: refresh tabs toward
					// ColumnState.currentPage, remove activities, then add and select a tab under
					// one fixed tag, which must be identical in addTab and selectTab.
					TabManager.getInstance().removeActivities(false);

					// The new activity receives the ranking's display name, a lastpage value equal
					// to its tab tag, and the clicked label's view id as currentpage.
					Intent intent = new Intent();
					intent.putExtra("rankname", activity.getString(R.string.fm_rank_hot_topic));
					intent.putExtra("lastpage", "rankhottopic");
					intent.putExtra("currentpage", R.id.fm_rank_hot_topic_tv);

					TabManager.getInstance().addTab(intent, CommonVideoCinemaRankActivity.class, "rankhottopic", R.string.fm_rank_hot_topic);
					TabManager.getInstance().selectTab("rankhottopic");
					break;
				}
				case R.id.fm_rank_most_collection_tv:
				{
					// 最多收藏跳板
					TabManager.getInstance().refreshTabs(false, ColumnState.currentPage);
					TabManager.getInstance().removeActivities(false);

					Intent intent = new Intent();
					intent.putExtra("rankname", activity.getString(R.string.fm_rank_most_collection));
					intent.putExtra("lastpage", "rankmostcollection");
					intent.putExtra("currentpage", R.id.fm_rank_most_collection_tv);

					TabManager.getInstance().addTab(intent, CommonVideoCinemaRankActivity.class, "rankmostcollection", R.string.fm_rank_most_collection);
					TabManager.getInstance().selectTab("rankmostcollection");
					break;
				}
				case R.id.fm_rank_most_play_tv:
				{
					// 点播排行跳板
					TabManager.getInstance().refreshTabs(false, ColumnState.currentPage);
					TabManager.getInstance().removeActivities(false);

					Intent intent = new Intent();
					intent.putExtra("rankname", activity.getString(R.string.fm_rank_most_play));
					intent.putExtra("lastpage", "rankmostplay");
					intent.putExtra("currentpage", R.id.fm_rank_most_play_tv);

					TabManager.getInstance().addTab(intent, CommonVideoCinemaRankActivity.class, "rankmostplay", R.string.fm_rank_most_play);
					TabManager.getInstance().selectTab("rankmostplay");
				}
			}
	}
}
