/*
 * On a click, asks the TabManager2 singleton to rebuild its tabs for "room" and then to remove
 * tabs, in that order.
 */
package unnamed;

import android.view.View;

import com.zalsalin.room.deprecated.MyCollectionActivity;

public class CollectionClickListener implements View.OnClickListener {

	final MyCollectionActivity activity;
	
	public CollectionClickListener (MyCollectionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TabManager2.getInstance().rebuildTabs(false, "room");
		TabManager2.getInstance().removeTabs(false);
	}

}
