/*
 * List adapter for the most-played ranking screen. Each row is inflated once, its views are cached
 * in an AlbumViewHolder stored as the view's tag, and it is filled from the activity's AlbumItem2
 * at that position. Rows alternate between two backgrounds by position, and the play button and
 * the row get click listeners bound to this adapter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.rank.deprecated.RankMostPlayActivity;

import java.util.ArrayList;

public class RankAdapter extends ArrayAdapter {
	final RankMostPlayActivity activity;

	public RankAdapter(RankMostPlayActivity _activity, ArrayList list) {
		super(_activity, R.layout.recommend_album_item, list);
		activity = _activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		AlbumViewHolder holder = null;
		// reuse views
		if (rowView == null) {
			rowView = activity.getLayoutInflater().inflate(R.layout.recommend_album_item, parent, false);
			holder = new AlbumViewHolder(rowView);
			rowView.setTag(holder);
		}
		else {
			holder = (AlbumViewHolder) rowView.getTag();
		}

		// Set on every call, because a recycled row still carries the background of the position
		// it showed before.
		if (position % 2 == 0) {
			rowView.setBackgroundResource(R.drawable.album_item_bg_one);
		}
		else {
			rowView.setBackgroundResource(R.drawable.album_item_bg_two);
		}

		// Row data comes from the activity by position, not from this adapter's own list.
		AlbumItem2 item2 = RankMostPlayActivity.getAlbumItem(activity, position);

		holder.getIconView().setBackgroundDrawable(item2.icon);
		holder.getNameView().setText(item2.name);
		holder.getTimeView().setText(item2.time);
		holder.getScoreBar().setRating(item2.rating);

		// New listeners are set on every bind, so a recycled row carries none from its earlier
		// position.
		holder.getPlayButton().setOnClickListener(new AlbumDetailClickListener(this));
		rowView.setOnClickListener(new OpenPlayerClickListener(this));

		return rowView;
	}
}
