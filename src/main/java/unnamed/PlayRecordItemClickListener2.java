/*
 * An item-click listener bound to a PlayRecordActivity. The public constructor ignores its second
 * argument, and item clicks produce no action.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.room.deprecated.PlayRecordActivity;

public class PlayRecordItemClickListener2 implements AdapterView.OnItemClickListener {
	final PlayRecordActivity activity;

	private PlayRecordItemClickListener2(PlayRecordActivity instance) {
		this.activity = instance;
	}

	public PlayRecordItemClickListener2(PlayRecordActivity instance, PlayRecordItemClickListener2 other) {
		this(instance);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
