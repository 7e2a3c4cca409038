/*
 * Builds recommendation rows for RecommendDeprecated. Each inflated row keeps a ListItemHolder in
 * its tag, and every call rebinds the icon, name, time, rating and play-button touch listener from
 * the album item at that position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.movie.news.deprecated.RecommendDeprecated;

import java.util.ArrayList;

public class NewsListHolder extends ArrayAdapter {

	final RecommendDeprecated activity;
	
	public NewsListHolder(RecommendDeprecated instance, ArrayList array) {
		super(instance, R.layout.fm_recommend_album_item, array);
		this.activity = instance;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// 创建view
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(R.layout.fm_recommend_album_item, parent,
					false);
			// The holder is created only for newly inflated rows; recycled rows bring theirs in
			// the tag.
			ListItemHolder holder = new ListItemHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
		}

		ListItemHolder holder = (ListItemHolder) view.getTag();
		// The item comes from the activity rather than from the array given to super. The array
		// still sets the row count, so the two must stay in step.
		AlbumItem2 item = RecommendDeprecated.getAlbumItem(activity, position);

		holder.getIconView().setBackgroundDrawable(item.icon);
		holder.getNameView().setText(item.name);
		holder.getTimeView().setText(item.time);
		holder.getRatingBar().setRating(item.rating);
	    // A new listener replaces the previous one on each bind, so a recycled row acts on its
	    // current holder.
	    holder.getPlayButton().setOnTouchListener(new NewsAlbumTouchListener(this,holder));

		return view;
	}
}
