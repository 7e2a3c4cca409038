/*
 * A click listener that makes TabManager2 rebuild its tabs for the "room" page and then remove
 * tabs, both with false.
 */
package unnamed;

import android.view.View;

import com.zalsalin.room.deprecated.PlayRecordActivity;

public class PlayRecordMovieClickListener implements View.OnClickListener {
	final PlayRecordActivity activity;

	public PlayRecordMovieClickListener(PlayRecordActivity instance) {
		super();
		this.activity = instance;
	}


	@Override
	public void onClick(View v) {
		TabManager2.getInstance().rebuildTabs(false, "room");
		TabManager2.getInstance().removeTabs(false);
	}
}
