package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.room.deprecated.MyCollectionActivity;

/**
 * Item click listener for the collection list; clicks are accepted but nothing is done with them.
 */
public class CollectionItemClickListener implements AdapterView.OnItemClickListener {
	final MyCollectionActivity activity;

	/**
	 * Private so that construction goes through the two-argument constructor.
	 */
	private CollectionItemClickListener(MyCollectionActivity myCollectionActivity) {
		this.activity = myCollectionActivity;
	}

	// Public entry point; the second argument is not used
	public CollectionItemClickListener(MyCollectionActivity myCollectionActivity,
			CollectionItemClickListener ignored) {
		this(myCollectionActivity);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view,
			final int position, final long id) {
		// Item clicks are not handled
	}

}
