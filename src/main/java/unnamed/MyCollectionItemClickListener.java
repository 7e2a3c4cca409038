/*
 * Item-click listener for MyCollectionActivity's list. The public constructor takes an extra
 * argument it ignores and delegates to the private one, and onItemClick has an empty body.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.room.deprecated.MyCollectionActivity;

public class MyCollectionItemClickListener implements AdapterView.OnItemClickListener {
    final MyCollectionActivity activity;

    private MyCollectionItemClickListener(MyCollectionActivity myCollectionActivity) {
        this.activity = myCollectionActivity;
    }

    public MyCollectionItemClickListener(MyCollectionActivity myCollectionActivity, MyCollectionItemClickListener ignored) {
        this(myCollectionActivity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }
}
