/*
 * Switches the cinema screen to another column tab: recolours the old and new tab labels, updates
 * previous and current column, records statistics, and makes the adapter and handler reload the
 * list.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalsalin.movie.cinema.CommonVideoCinemaActivity;

public class CinemaTabClickListener implements View.OnClickListener {

	public CinemaTabClickListener(CommonVideoCinemaActivity father){
		this.activity = father;
	}
	final CommonVideoCinemaActivity activity;
	@Override
	public void onClick(View v) {
		// Each tab view's id equals its column id as an integer, so clicking the active tab does
		// nothing.
		if (Integer.parseInt(CommonVideoCinemaActivity.getCurrentColumn(activity).id) != v.getId()) {
			CommonVideoCinemaActivity.setPreviousColumn(activity, CommonVideoCinemaActivity.getCurrentColumn(activity));
			// The old tab is found by the current column id before currentColumn is replaced,
			// which is why this lookup comes first.
			TextView ss = (TextView) activity.findViewById(Integer.parseInt(CommonVideoCinemaActivity.getCurrentColumn(activity).id));
			ss.setTextColor(Color.rgb(255, 255, 255));
			((TextView) v).setTextColor(Color.rgb(255, 206, 0));

			// The new column comes from columnMap, keyed by the clicked view's Integer id.
			CommonVideoCinemaActivity.setCurrentColumn(activity, (VideoColumn) CommonVideoCinemaActivity.getColumnMap(activity).get(Integer.valueOf(v.getId())));

			// 统计
			StatHelper.recordEventValue(activity,  
					"cinema_" + CommonVideoCinemaActivity.getCurrentColumn(activity).id,
					String.valueOf(CommonVideoCinemaActivity.getCurrentColumn(activity).id));
			// 点击统计
			StatHelper.reportClickStat(AppConfig.currentPlayer, "03", 
					CommonVideoCinemaActivity.getCurrentColumn(activity).name, "", "101", CommonVideoCinemaActivity.getCurrentColumn(activity).id, 
					CommonVideoCinemaActivity.getCurrentColumn(activity).director, "");

			// Points the list adapter at the new column's data, then sends message 20021 to the handler.
			activity.getAdapter().setCategoryKey(CommonVideoCinemaActivity.getCurrentColumn(activity).id);

			CommonVideoCinemaActivity.getMessageHandler(activity).sendEmptyMessage(20021);
		}

	}

}
