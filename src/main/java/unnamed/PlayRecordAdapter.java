/*
 * Lists play records with the shared album-item layout, taking each row's data from
 * PlayRecordActivity.getRoomItemFor instead of the list given to the constructor. Rows reuse a
 * ListItemHolder and alternate two backgrounds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.room.deprecated.PlayRecordActivity;

import java.util.ArrayList;

public class PlayRecordAdapter extends ArrayAdapter {

	final PlayRecordActivity activity;

	public PlayRecordAdapter(PlayRecordActivity activity, ArrayList items) {
		// The items list goes to ArrayAdapter, so getCount follows its size even though getView
		// reads rows from the activity.
		super(activity, R.layout.fm_recommend_album_item, items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ListItemHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = this.activity.getLayoutInflater();
			view = inflater.inflate(R.layout.fm_recommend_album_item, parent,
					false);
			holder = new ListItemHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ListItemHolder) view.getTag();
		}
		// Even positions get bg_one and odd positions get bg_two.
		if (position % 2 == 0) {
			view.setBackgroundResource(R.drawable.fm_album_item_bg_one);
		} else {
			view.setBackgroundResource(R.drawable.fm_album_item_bg_two);
		}
		AlbumItem2 item = PlayRecordActivity.getRoomItemFor(this.activity,
				position);
		holder.getIconView().setBackgroundDrawable(item.icon);
		holder.getNameView().setText(item.name);
		holder.getTimeView().setText(item.time);
		holder.getRatingBar().setRating(item.rating);
		// A new listener is set for the button and the whole row on each bind, so recycled rows
		// carry no stale handler.
		holder.getPlayButton().setOnClickListener(
				new RoomRecordClickListener(this));

		view.setOnClickListener(new PlayClickListener3(this));
		return view;
	}

}
