/*
 * Switches the trailer column when a column label is clicked; label view ids are the column ids
 * parsed as ints, so the clicked view's id both identifies the column and keys the activity's
 * column map. A switch recolours the two labels, records two statistics events and asks the
 * activity's handler to reload the list with message 20001. Clicking the label that is already
 * current does nothing.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalsalin.movie.prevue.CommonVideoPrevueActivity;

public class PrevueColumnClickListener implements View.OnClickListener{
	final CommonVideoPrevueActivity activity;

	public PrevueColumnClickListener(
			CommonVideoPrevueActivity commonVideoPrevueActivity) {
		this.activity = commonVideoPrevueActivity;
	}

	@Override
	public void onClick(View v) {
		// 首先，判断当前栏目是否是该选择的栏目
		if (Integer.parseInt(CommonVideoPrevueActivity.getCurrentColumn(this.activity).id) != v.getId()) {
			// The old column is saved before currentColumn changes, and its id still finds the old
			// label, which turns white while the clicked one turns yellow (255, 206, 0).
			CommonVideoPrevueActivity.setPreviousColumn(this.activity, CommonVideoPrevueActivity.getCurrentColumn(this.activity));
			// 不是同一个栏目，那么把当前栏目前段颜色设为白色
			((TextView) this.activity
					.findViewById(Integer.parseInt(CommonVideoPrevueActivity.getCurrentColumn(this.activity).id)))
					.setTextColor(Color.rgb(255, 255, 255));
			((TextView) v).setTextColor(Color.rgb(255, 206, 0));
			// 设置当前栏目
			CommonVideoPrevueActivity.setCurrentColumn(this.activity, (VideoColumn) CommonVideoPrevueActivity.getColumnMap(this.activity).get(Integer.valueOf(v.getId())));
			//统计某个栏目
			StatHelper.recordEventValue(
					this.activity,
					"preview_"+CommonVideoPrevueActivity.getCurrentColumn(this.activity).id,
					String.valueOf(CommonVideoPrevueActivity.getCurrentColumn(this.activity).id));
			StatHelper.reportClickStat(AppConfig.currentPlayer, "03", 
					CommonVideoPrevueActivity.getCurrentColumn(this.activity).name,"","101", CommonVideoPrevueActivity.getCurrentColumn(this.activity).id,
					CommonVideoPrevueActivity.getCurrentColumn(this.activity).director, "");
			// 切换栏目
			CommonVideoPrevueActivity.getHandler(this.activity).sendEmptyMessage(20001);
		}
	}

}
