/*
 * Responds to a click by having TabManager2 rebuild its tabs around the "room" tag and then remove
 * tabs, both with false.
 */
package unnamed;

import android.view.View;

import com.zalsalin.room.deprecated.MyDownloadActivity;

public class DownloadClickListener implements View.OnClickListener{

	final MyDownloadActivity activity;
	
	public DownloadClickListener(MyDownloadActivity activity){

		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TabManager2.getInstance().rebuildTabs(false, "room");
		TabManager2.getInstance().removeTabs(false);
		
	}

}
