/*
 * ArrayAdapter for the album list of RecommendDeprecated. It recycles rows through an
 * AlbumViewHolder kept in the view tag, and fills each row's icon, name, time and rating from the
 * AlbumItem2 that the activity returns for that position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.recommend.deprecated.RecommendDeprecated;

import java.util.ArrayList;

/**
 * 专辑适配器
 * */
public class RecommendAlbumAdapter3 extends ArrayAdapter {

	final RecommendDeprecated activity;
	public RecommendAlbumAdapter3(RecommendDeprecated activity, ArrayList items) {
		super(activity, R.layout.recommend_album_item, items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		AlbumViewHolder holder;
		
		if (convertView == null) {
			view = activity.getLayoutInflater().inflate(R.layout.recommend_album_item,
					parent, false);
			holder = new AlbumViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AlbumViewHolder) view.getTag();
		}
		
		// Row data comes from the activity rather than from the items list passed to super, so
		// that list only decides the adapter's count.
		AlbumItem2 current = RecommendDeprecated.getAlbumItemFrom(activity, position);
		holder.getIconView().setBackgroundDrawable(current.icon);
		holder.getNameView().setText(current.name);
		holder.getTimeView().setText(current.time);
		holder.getScoreBar().setRating(current.rating);
		holder.getPlayButton().setOnTouchListener(new AlbumDetailTouchListener(this,holder));
		return view;
	}
}
