/*
 * ArrayAdapter for RankMostPlayActivity's most-played list. getView reuses row views through a
 * ListItemHolder kept in the view tag, gives rows alternating backgrounds and fills them from the
 * activity's AlbumItem2 at that position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.rank.deprecated.RankMostPlayActivity;

import java.util.ArrayList;

public class RankMostPlayAdapter extends ArrayAdapter {
	final RankMostPlayActivity activity;

	public RankMostPlayAdapter(RankMostPlayActivity activity, ArrayList items) {
		super(activity, R.layout.fm_recommend_album_item, items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItemView = null;
		ListItemHolder listItemHolder = null;
		// New rows get their holder stored as the tag, and recycled rows read it back. Every row
		// view must therefore have been made by this branch.
		if (convertView == null) {
			listItemView = activity.getLayoutInflater().inflate(R.layout.fm_recommend_album_item, parent,false);
			listItemHolder = new ListItemHolder(listItemView);
			listItemView.setTag(listItemHolder);
		} else {
			listItemView = convertView;
			listItemHolder = (ListItemHolder) listItemView.getTag();
		}

		// Even positions use bg_one and odd positions bg_two; for example, rows 0 and 2 get one
		// and rows 1 and 3 get two.
		if (position % 2 == 0) {
			listItemView.setBackgroundResource(R.drawable.fm_album_item_bg_one);
		} else {
			listItemView.setBackgroundResource(R.drawable.fm_album_item_bg_two);
		}


		final AlbumItem2 item = RankMostPlayActivity.getAlbumItem(activity, position);
		listItemHolder.getIconView().setBackgroundDrawable(item.icon);
		listItemHolder.getNameView().setText(item.name);
		listItemHolder.getTimeView().setText(item.time);
		listItemHolder.getRatingBar().setRating(item.rating);
		// New listeners are created on every bind and replace those already set on a recycled
		// view.
		listItemHolder.getPlayButton().setOnClickListener(new AlbumDetailClickListener5(this));

		listItemView.setOnClickListener(new PlayClickListener2(this));

		return listItemView;
	}
}
