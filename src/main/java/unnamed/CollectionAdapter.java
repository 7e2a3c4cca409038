/*
 * List adapter for a collection screen. It reuses inflated rows through a ListItemHolder kept in
 * each view's tag and alternates two row backgrounds. Each row is filled from the activity's item
 * for that position, so the list given to the constructor only sets the row count.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.room.deprecated.MyCollectionActivity;

import java.util.ArrayList;

public class CollectionAdapter extends ArrayAdapter {

	final MyCollectionActivity activity;

	public CollectionAdapter(MyCollectionActivity mainCollectionActivity,
			ArrayList albums) {
		super(mainCollectionActivity, R.layout.fm_recommend_album_item, albums);
		this.activity = mainCollectionActivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		ListItemHolder holder;
		// A new row stores its holder in its tag and a recycled row reads it back, so every view
		// this adapter returns carries one.
		if(convertView == null){
			itemView = this.activity.getLayoutInflater().inflate(R.layout.fm_recommend_album_item, parent, false);
			holder = new ListItemHolder(itemView);
			itemView.setTag(holder);
		}else{
			itemView = convertView;
			holder = (ListItemHolder)convertView.getTag();
		}
		// Both branches set a background because recycled rows keep their old one. For example,
		// row 3 is odd and gets fm_album_item_bg_two.
		if(position % 2 == 0){
			itemView.setBackgroundResource(R.drawable.fm_album_item_bg_one);
		}else{
			itemView.setBackgroundResource(R.drawable.fm_album_item_bg_two);
		}	
		
		AlbumItem2 item = MyCollectionActivity.getRoomItemFor(this.activity,position);
		holder.getIconView().setBackgroundDrawable(item.icon);
		holder.getNameView().setText(item.name);
		holder.getTimeView().setText(item.time);
		holder.getRatingBar().setRating(item.rating);
		// New listeners are created on every bind and replace those left on a recycled row.
		holder.getPlayButton().setOnClickListener(new AlbumDetailClickListener2(this));
		itemView.setOnClickListener(new PlayerClickListener(this));
		return itemView;
	}


}
