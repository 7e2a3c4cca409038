/*
 * Binds play-record rows for PlayRecordActivity, inflating recommend_album_item rows and reusing
 * recycled rows through the AlbumViewHolder kept in each row's tag. Row content comes from
 * PlayRecordActivity.getRoomItemFor(activity, position), not from the items list given to the
 * constructor, which ArrayAdapter only uses for the row count. Every bind attaches fresh delete
 * and click listeners, replacing those left on a recycled row.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.room.deprecated.PlayRecordActivity;

import java.util.ArrayList;

public class PlayRecordAdapter2 extends ArrayAdapter {
	final PlayRecordActivity activity;
	
	public PlayRecordAdapter2(PlayRecordActivity SearchResultActivity, ArrayList items) {
		super(SearchResultActivity, R.layout.recommend_album_item, items);
		this.activity = SearchResultActivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View album_item = null;
		AlbumViewHolder holder = null;
		if (convertView == null) {
			album_item = this.activity.getLayoutInflater().inflate(R.layout.recommend_album_item, parent, false);
			holder = new AlbumViewHolder(album_item);
			album_item.setTag(holder);
		}
		else {
			album_item = convertView;
			holder = (AlbumViewHolder) convertView.getTag();
		} 
		
		// Even positions get album_item_bg_one and odd ones bg_two, so rows 0 and 2 share one
		// stripe and row 1 the other; recycled rows are restyled here on each bind.
		if(position%2 == 0){
			album_item.setBackgroundResource(R.drawable.album_item_bg_one);
		}else{
			album_item.setBackgroundResource(R.drawable.album_item_bg_two);
		}

		AlbumItem2 nv = PlayRecordActivity.getRoomItemFor(activity,position);
		holder.getIconView().setBackgroundDrawable(nv.icon);
		holder.getNameView().setText(nv.name);
		holder.getTimeView().setText(nv.time);
		holder.getScoreBar().setRating(nv.rating);
		holder.getPlayButton().setOnClickListener(new RecordDeleteListener(this));
		album_item.setOnClickListener(new RecordItemClickListener(this));

		return album_item;
	}
}
