/*
 * Switches the cinema rank list to the column whose tab was clicked; tab view ids are the parsed
 * column ids, so a click on the current column's tab is ignored. Otherwise it resets the old
 * column's load state, recolours the old tab white and the new one yellow, makes the mapped column
 * current and records statistics.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalsalin.movie.cinemarank.CommonVideoCinemaRankActivity;

public class RankTabClickListener
		implements View.OnClickListener
{
	final CommonVideoCinemaRankActivity activity;

	public RankTabClickListener(CommonVideoCinemaRankActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (Integer.parseInt(CommonVideoCinemaRankActivity.getCurrentColumn(activity).id) != v.getId())
		{
			CommonVideoCinemaRankActivity.resetLoadStateFor(activity, CommonVideoCinemaRankActivity.getCurrentColumn(activity));
			((TextView)activity.findViewById(Integer.parseInt(CommonVideoCinemaRankActivity.getCurrentColumn(activity).id))).setTextColor(Color.rgb(255, 255, 255));
			((TextView)v).setTextColor(Color.rgb(255, 206, 0));
			CommonVideoCinemaRankActivity.setCurrentColumn(activity, (VideoColumn)CommonVideoCinemaRankActivity.getPageMap(activity).get(Integer.valueOf(v.getId())));
			StatHelper.recordEventValue(activity, "filmRank_" + CommonVideoCinemaRankActivity.getCurrentColumn(activity).id, String.valueOf(CommonVideoCinemaRankActivity.getCurrentColumn(activity).id));
			StatHelper.reportClickStat(AppConfig.currentPlayer, "03", CommonVideoCinemaRankActivity.getCurrentColumn(activity).name, "", "101", CommonVideoCinemaRankActivity.getCurrentColumn(activity).id, CommonVideoCinemaRankActivity.getCurrentColumn(activity).director, "");

			// Sent last so CinemaRankHandler rebinds the adapter to the column just made current.
			CommonVideoCinemaRankActivity.getHandler(activity).sendEmptyMessage(20003);
		}
	}
}
