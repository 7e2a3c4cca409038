/*
 * ArrayAdapter for the deprecated album detail screen. The array passed to the constructor only
 * sizes the list. Each row's content is fetched from the activity by position as an AlbumItem2 and
 * shown as icon, name, time and rating.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.recommend.deprecated.AlbumDetailActivityDeprecated;

import java.util.ArrayList;

public class RecommendAlbumAdapter2 extends ArrayAdapter {
	final AlbumDetailActivityDeprecated activity;

	public RecommendAlbumAdapter2(AlbumDetailActivityDeprecated activity, ArrayList data) {
		super(activity, R.layout.recommend_album_item, data);
		this.activity = activity;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		AlbumViewHolder holder = null;
		// Without a recycled view, a row is inflated and its holder stored as the tag; otherwise
		// the tag's holder is reused.
		if (convertView == null) {
			view = activity.getLayoutInflater().inflate(R.layout.recommend_album_item, parent, false);
			holder = new AlbumViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AlbumViewHolder) convertView.getTag();
		}

		AlbumItem2 item = AlbumDetailActivityDeprecated.getAlbumItemFrom(activity, position);
		
		holder.getIconView().setBackgroundDrawable(item.icon);
		holder.getNameView().setText(item.name);
		holder.getTimeView().setText(item.time);
		holder.getScoreBar().setRating(item.rating);
		// A new touch listener tied to this row's holder is attached on every bind, replacing the
		// one left on a recycled view.
		holder.getPlayButton().setOnTouchListener(new ToastTouchListener(this, holder));
		
		return view;
	}
}
