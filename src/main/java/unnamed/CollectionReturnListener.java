/*
 * On click, refreshes the tab set against the fixed tag "room" and then removes activities, both
 * with a false flag, in the same order that ColumnState's back methods use.
 */
package unnamed;

import android.view.View;

import com.zalsalin.room.deprecated.MyCollectionActivity;

public class CollectionReturnListener implements View.OnClickListener{
    final MyCollectionActivity activity;
    
    public CollectionReturnListener(MyCollectionActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        TabManager.getInstance().refreshTabs(false, "room");
        TabManager.getInstance().removeActivities(false);
    }
    
}
