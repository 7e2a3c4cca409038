/*
 * Opens a dialog listing the areas held in AppConfig.areaList when the area button is clicked, and
 * hands the picked index to ChoiceClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.cinema.CommonVideoCinemaActivity;

// 选择影院所在区域触发的事件
public class AreaPickerClickListener implements View.OnClickListener {

	public AreaPickerClickListener(CommonVideoCinemaActivity father){
		this.activity = father;
	}
	final CommonVideoCinemaActivity activity;
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.fm_select_area:
			// An empty area list shows no dialog at all.
			if (AppConfig.areaList.size() > 0) {
				CharSequence[] areaNames = new CharSequence[AppConfig.areaList.size()];
				for (int m = 0; m < AppConfig.areaList.size(); m++) {
					// Each label is the node's imageUrl field, so dialog index m matches areaList
					// index m.
					areaNames[m] = ((CategoryNode) AppConfig.areaList.get(m)).imageUrl;
				}
				new AlertDialog.Builder(activity).setItems(areaNames, new  ChoiceClickListener(this,areaNames)).create().show();
			}
			break;
		}
		
	}

}
