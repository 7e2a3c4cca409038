/*
 * Binds a user's collection rows for MyCollectionActivity. The ArrayAdapter takes the row count
 * from the list given to the constructor, while getView fetches each row's AlbumItem2 through
 * MyCollectionActivity.getRoomItemFor, so the two must agree position by position. Each bind
 * reuses the view and holder, picks a striped background and fills in the icon, name, time, rating
 * and two click listeners through small private setters.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.room.deprecated.MyCollectionActivity;

import java.util.ArrayList;

public class MyCollectionAdapter extends ArrayAdapter{
	final MyCollectionActivity activity;

	public MyCollectionAdapter(MyCollectionActivity activity, ArrayList items) {
		super(activity, R.layout.recommend_album_item, items);
		
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View convertViewNew = null;
		AlbumViewHolder holder = null;
		// With no recycled view, inflate a fresh row and store its holder in the tag; otherwise
		// reuse both.
		if(null == convertView) {
			convertViewNew = activity.getLayoutInflater().inflate(R.layout.recommend_album_item
					, parent, false);
			
			holder = new AlbumViewHolder(convertViewNew);
			
			convertViewNew.setTag(holder);
		}else{
			holder = (AlbumViewHolder) convertView.getTag();
			
			convertViewNew = convertView;
		}
		
		// 根据position值设置不同的背景
		if(position%2 == 0){
			// Even positions (0, 2, …) get bg_one and odd ones get bg_two; the background is set
			// on every bind because a recycled view keeps its old one.
			convertViewNew.setBackgroundResource(R.drawable.album_item_bg_one);
		}else{
			convertViewNew.setBackgroundResource(R.drawable.album_item_bg_two);
		}
		
		AlbumItem2 item = MyCollectionActivity.getRoomItemFor(activity, position);
		
		this.setItemIcon(holder, item);
		
		this.setItemName(holder, item);
		
		this.setItemTime(holder, item);
		
		this.setItemScore(holder, item);
		
		this.setItemButton(holder, item);
		
		this.setItemInfo(convertViewNew, item);
		
		return convertViewNew;
	}
	
	private void setItemIcon(AlbumViewHolder holder, AlbumItem2 item) {
		holder.getIconView().setBackgroundDrawable(item.icon);
	}
	
	private void setItemName(AlbumViewHolder holder, AlbumItem2 item) {
		holder.getNameView().setText(item.name);
	}
	
	private void setItemTime(AlbumViewHolder holder, AlbumItem2 item) {
		holder.getTimeView().setText(item.time);
	}
	
	private void setItemScore(AlbumViewHolder holder, AlbumItem2 item) {
		holder.getScoreBar().setRating(item.rating);
	}
	
	private void setItemButton(AlbumViewHolder holder, AlbumItem2 item) {
		// The listener is built from the adapter alone; neither the item nor the position is
		// passed to it.
		holder.getPlayButton().setOnClickListener(new RecommendAlbumClickListener(this));
	}
	
	private void setItemInfo(View convertView, AlbumItem2 item) {
		convertView.setOnClickListener(new RoomPlayClickListener(this));
	}
}
