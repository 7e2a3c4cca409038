/*
 * Receives three action strings: one returns to the recommend tab, one collapses the columns, and
 * one toggles them using Main.columnsCollapsed. Any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.Main;
import com.zalsalin.R;

public class ColumnBroadcastReceiver extends BroadcastReceiver
{
	final Main activity;

	public ColumnBroadcastReceiver(Main main)
	{
		super();
		this.activity = main;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The constant comes first in each equals call, so a null action matches nothing and
		// throws no exception.
		if ("com.zalsalin.returnrecommend".equals(intent.getAction()))
		{
			activity.selectTab(activity.findViewById(R.id.recommend_rl), true);
		}else if ("com.zalsalin.hidecolumns".equals(intent.getAction()))
		{
			Main.collapseColumns(activity);
		}else if ("com.zalsalin.hidecolumns_or_showcolumn".equals(intent.getAction()))
		{
			// Toggle: columns that are not collapsed get collapsed, and collapsed columns get
			// expanded.
			if(!Main.columnsCollapsed){
				Main.collapseColumns(activity);
			}else{
				Main.expandColumns(activity);
			}
		}
	}
}
