/*
 * A click listener that makes TabManager refresh its tabs for the "room" page and then remove its
 * activities, both with false.
 */
package unnamed;

import android.view.View;

import com.zalsalin.room.deprecated.PlayRecordActivity;

public class PlayRecordReturnListener implements View.OnClickListener {
	final PlayRecordActivity activity;

	public PlayRecordReturnListener(PlayRecordActivity instance) {
		super();
		this.activity = instance;
	}

	@Override
	public void onClick(View v) {
		TabManager.getInstance().refreshTabs(false, "room");
		TabManager.getInstance().removeActivities(false);
	}
}
