/*
 * Applies the area picked from a dialog: saves it, sets it on the film activity, relabels the area
 * button and asks the activity's handler to refresh.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import com.zalsalin.movie.filmdetail.FilmMessageActivity;

public class AreaSelectListener implements DialogInterface.OnClickListener {

	public AreaSelectListener(FilmMessageActivity father,CharSequence[] areaNames){
		this.activity = father;
		this.areaNames = areaNames;
	}
	final FilmMessageActivity activity;
	private final CharSequence[] areaNames;
	@Override
	public void onClick(DialogInterface dialog, int which) {		
		// The node's title must parse as an integer, or parseInt throws before anything is
		// changed.
		AppConfig.saveSelectedArea(activity, Integer.parseInt(((CategoryNode) AppConfig.areaList.get(which)).title));
		FilmMessageActivity.setAreaId(activity,((CategoryNode) AppConfig.areaList.get(which)).title);
		Log.d("oneRequestAreaid", "oneRequestAreaid333333333----------" + FilmMessageActivity.getAreaId(activity));
		FilmMessageActivity.getAreaButton(activity).setText(areaNames[which]);
		
		// Message what=1 is sent only after the area id is set, so the refresh sees the new id.
		Message msg3 = new Message();
		msg3.what = 1;
		activity.messageHandler.sendMessage(msg3);

	}

}
