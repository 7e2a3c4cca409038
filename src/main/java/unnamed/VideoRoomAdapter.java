/*
 * ArrayAdapter for a video room list that keeps its items in the ArrayAdapter base. It draws them
 * into recycled fm_recommend_album_item rows through a ListItemHolder kept in each row's tag. Each
 * bind sets the alternating background and the AlbumItem2 icon, name, time and rating. It also
 * attaches new listeners: RoomAlbumClickListener on the play button and PlayerLaunchClickListener
 * on the whole row.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.room.CommonVideoRoomActivity;

import java.util.ArrayList;

public class VideoRoomAdapter extends ArrayAdapter {
	final CommonVideoRoomActivity activity;
	public VideoRoomAdapter(CommonVideoRoomActivity activity, ArrayList items) {
		super(activity,
			  R.layout.fm_recommend_album_item,
			  items);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		ListItemHolder holder = null;
		if (null == convertView) {
			v = activity.getLayoutInflater().inflate(R.layout.fm_recommend_album_item, parent, false);
			holder = new ListItemHolder(v);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ListItemHolder) convertView.getTag();
		}
		// The background is reset on every bind and alternates by position: rows 0, 1 and 2 get
		// one, two, one.
		if (position % 2 == 0) {
			v.setBackgroundResource(R.drawable.fm_album_item_bg_one);
		} else {
			v.setBackgroundResource(R.drawable.fm_album_item_bg_two);
		}
		// Every item passed to the constructor must be an AlbumItem2, or this cast throws.
		AlbumItem2 album = (AlbumItem2) getItem(position);
		holder.getIconView().setBackgroundDrawable(album.icon);
		holder.getNameView().setText(album.name);
		holder.getTimeView().setText(album.time);
		holder.getRatingBar().setRating(album.rating);
		holder.getPlayButton().setOnClickListener(new RoomAlbumClickListener(this));
		v.setOnClickListener(new PlayerLaunchClickListener(this));
		
		return v;
	}
}
