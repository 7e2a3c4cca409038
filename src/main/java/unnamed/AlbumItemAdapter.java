/*
 * Builds rows for a download list, reusing recycled row views through a ListItemHolder stored as
 * the view's tag. Each row's data is fetched with MyDownloadActivity.getRoomItemFor by position,
 * not from the list handed to the superclass.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.room.deprecated.MyDownloadActivity;

import java.util.ArrayList;

public class AlbumItemAdapter extends ArrayAdapter {
	final MyDownloadActivity activity;

	public AlbumItemAdapter(MyDownloadActivity context, ArrayList objects) {
		super(context, R.layout.fm_recommend_album_item, objects);
		this.activity = context;
	}		
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		View v;

		if (convertView == null) {
			v = activity.getLayoutInflater().inflate(R.layout.fm_recommend_album_item, parent, false);
			holder = new ListItemHolder(v);
			v.setTag(holder);			
		} else {
			holder = (ListItemHolder)convertView.getTag();
			v = convertView;
		}
		
		// Set on every call because a recycled view keeps the background of its old position: rows
		// 0, 2 and 4 get the first drawable, and rows 1, 3 and 5 the second.
		if (position % 2 == 0) {
			v.setBackgroundResource(R.drawable.fm_album_item_bg_one);
		} else {
			v.setBackgroundResource(R.drawable.fm_album_item_bg_two);
		}
		
		AlbumItem2 item = MyDownloadActivity.getRoomItemFor(activity, position);
		holder.getIconView().setBackgroundDrawable(item.icon);
		holder.getNameView().setText(item.name);
		holder.getTimeView().setText(item.time);
		holder.getRatingBar().setRating(item.rating);
		// New listeners are attached on each bind, so they replace those left from the view's
		// previous position.
		holder.getPlayButton().setOnClickListener(new NewsAlbumClickListener(this));
		v.setOnClickListener(new MoviePlayClickListener(this));
		
		return v;
	}
	

}
