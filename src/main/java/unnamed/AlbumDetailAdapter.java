/*
 * Binds album rows for AlbumDetailActivityDeprecated in the fm_recommend_album_item layout,
 * reusing recycled rows through a ListItemHolder kept in each row's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.movie.news.deprecated.AlbumDetailActivityDeprecated;

import java.util.ArrayList;

public class AlbumDetailAdapter extends ArrayAdapter {

	final AlbumDetailActivityDeprecated activity;
	
	@SuppressWarnings("unchecked")
	public AlbumDetailAdapter(AlbumDetailActivityDeprecated activity,
			ArrayList items) {
		super(activity,
				R.layout.fm_recommend_album_item, items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(
					R.layout.fm_recommend_album_item, parent, false);
			holder = new ListItemHolder(convertView);
			// The holder is stored in the tag so the else branch finds it again when this view is
			// recycled.
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		// Row data comes from the activity by position, not from the list given to the
		// constructor; that list only sets the count ArrayAdapter reports.
		AlbumItem2 item = AlbumDetailActivityDeprecated.getAlbumItem(activity, position);

		holder.getIconView().setBackgroundDrawable(item.icon);
		holder.getNameView().setText(item.name);
		holder.getTimeView().setText(item.time);
		holder.getRatingBar().setRating(item.rating);

		// A new TouchToastListener is set on every bind, replacing the one left from the row's
		// earlier use.
		holder.getPlayButton().setOnTouchListener(
				new TouchToastListener(this, holder));

		return convertView;
	}

}
