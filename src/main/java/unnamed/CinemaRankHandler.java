/*
 * Updates a CommonVideoCinemaRankActivity's rank screen on the handler's thread, reaching the
 * activity only through its static accessors. Message 20000 builds the column tabs from
 * AppConfig.rankColumnList and installs an AlbumListAdapter2 over AppConfig.rankPageMap; 20003
 * later points that adapter at the newly current column, and 600 refreshes it. Messages 20000 and
 * 500 both dismiss the progress dialog if one is showing.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.cinemarank.CommonVideoCinemaRankActivity;

public class CinemaRankHandler extends Handler
{
	final CommonVideoCinemaRankActivity activity;

	public CinemaRankHandler(CommonVideoCinemaRankActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		switch (msg.what)
		{
			case 600:
			{
				Bundle data = msg.getData();
				// The bundle must carry a channelid string; updates for any other column are
				// ignored, so the list only redraws for the column on screen.
				if (data.getString("channelid").equals(CommonVideoCinemaRankActivity.getCurrentColumn(activity).id))
				{
					CommonVideoCinemaRankActivity.getRankAdapter(activity).notifyDataSetChanged();
				}
				break;
			}
			case 20000:
			{
				// With no column chosen yet the first one becomes current; an empty list leaves it
				// null and builds no tabs.
				if ((CommonVideoCinemaRankActivity.getCurrentColumn(activity) == null) && (AppConfig.rankColumnList.size() > 0))
				{
					CommonVideoCinemaRankActivity.setCurrentColumn(activity, (VideoColumn)AppConfig.rankColumnList.get(0));
				}
				LinearLayout RankListLayout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.fm_news_show_video_list, null, false);
				for (int i = 0; i < AppConfig.rankColumnList.size(); ++i)
				{
					VideoColumn item = (VideoColumn)AppConfig.rankColumnList.get(i);
					// Column ids must be numeric: each is parsed into both the page map key and
					// the tab's view id, which RankTabClickListener uses to look the column up
					// again.
					CommonVideoCinemaRankActivity.getPageMap(activity).put(Integer.parseInt(item.id), item);
					TextView TabView = new TextView(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
					TabView.setId(Integer.parseInt(item.id));
					TabView.setText(item.name);
					TabView.setTextSize(18.0F);
					// -1 is opaque white and 16 is vertical centring; the current column's tab is
					// recoloured yellow below.
					TabView.setTextColor(-1);
					TabView.setGravity(16);
					TabView.setPadding(28, 0, 20, 0);
					TabView.setOnClickListener(CommonVideoCinemaRankActivity.getClickListener(activity));
					if (item.id.equals(CommonVideoCinemaRankActivity.getCurrentColumn(activity).id))
					{
						TabView.setTextColor(Color.rgb(255, 206, 0));
					}

					((LinearLayout)RankListLayout.findViewById(R.id.fm_columns)).addView(TabView, params);
				}

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
				CommonVideoCinemaRankActivity.getPrevueColumns(activity).addView(RankListLayout, params);
				if (CommonVideoCinemaRankActivity.getCurrentColumn(activity) != null)
				{
					CommonVideoCinemaRankActivity.setRankAdapter(activity, new AlbumListAdapter2(activity, CommonVideoCinemaRankActivity.getPrevueListView(activity), AppConfig.rankPageMap, CommonVideoCinemaRankActivity.getCurrentColumn(activity).id, ((PageData)AppConfig.rankPageMap.get(CommonVideoCinemaRankActivity.getCurrentColumn(activity).id)).extras, CommonVideoCinemaRankActivity.getCurrentColumn(activity)));

					CommonVideoCinemaRankActivity.getPrevueListView(activity).setAdapter(CommonVideoCinemaRankActivity.getRankAdapter(activity));
				}
				if (CommonVideoCinemaRankActivity.getProgressDialog(activity) != null) {
					CommonVideoCinemaRankActivity.getProgressDialog(activity).dismiss();
				}
				break;
			}
			case 500: // the ranking columns failed to load
				if (CommonVideoCinemaRankActivity.getProgressDialog(activity) != null) {
					CommonVideoCinemaRankActivity.getProgressDialog(activity).dismiss();
				}
				break;
			case 20003:
				// Reuses the adapter built under message 20000, so 20000 must have been handled
				// before any 20003.
				CommonVideoCinemaRankActivity.getRankAdapter(activity).setData(CommonVideoCinemaRankActivity.getCurrentColumn(activity).id, CommonVideoCinemaRankActivity.getCurrentColumn(activity).id, ((PageData)AppConfig.rankPageMap.get(CommonVideoCinemaRankActivity.getCurrentColumn(activity).id)).extras);

				CommonVideoCinemaRankActivity.getRankAdapter(activity).notifyDataSetChanged();
		}
	}
}
