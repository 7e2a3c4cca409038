/*
 * Switches the news screen to the tapped column tab. It stops loading for the old column, swaps
 * the two tabs' text colours, records stats, points the list adapter at the new column and sends
 * message 10000 to the activity's handler.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalsalin.movie.news.NewsActivity;

public class NewsTabClickListener implements View.OnClickListener {
	final NewsActivity activity;

	public NewsTabClickListener(NewsActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		// A tab view's id equals its column id parsed as an int, so a tap on the current tab
		// returns early.
		if (Integer.parseInt(NewsActivity.getCurrentColumn(activity).id) == v.getId()) {
			return; // ignore clicks on the current tab
		}

		// Must come before setCurrentColumn, because getCurrentColumn names the old column only
		// until then.
		NewsActivity.stopLoadingFor(activity, NewsActivity.getCurrentColumn(activity));

		// switch text color
		((TextView) activity.findViewById(Integer.parseInt(NewsActivity.getCurrentColumn(activity).id))).setTextColor(Color.rgb(255, 255, 255));
		((TextView) v).setTextColor(Color.rgb(255, 206, 0));

		// getColumnViews is keyed by view id, so the tapped view's id picks the new column.
		NewsActivity.setCurrentColumn(activity, (VideoColumn) NewsActivity.getColumnViews(activity).get(v.getId()));
		StatHelper.recordEventValue(activity, "news_" + NewsActivity.getCurrentColumn(activity).id,
				String.valueOf(NewsActivity.getCurrentColumn(activity).id));
		StatHelper.reportClickStat(AppConfig.currentPlayer, "03",
				NewsActivity.getCurrentColumn(activity).name, "",
				"101",
				NewsActivity.getCurrentColumn(activity).id,
				NewsActivity.getCurrentColumn(activity).director,
				"");
		NewsActivity.getListAdapter(activity).setColumnKey(NewsActivity.getCurrentColumn(activity).id);
		NewsActivity.getHandler(activity).sendEmptyMessage(10000);
	}
}
