/*
 * List adapter for one category's albums held in AppConfig.categoryMap. It looks the category up
 * by categoryKey on every call rather than keeping the list, so counts and rows follow the map's
 * current contents. getView recycles rows through a CinemaAlbumHolder tag, fills text with
 * placeholder fallbacks, and starts an image load whose callback is given the adapter and the row
 * position.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.movie.cinema.LinearLayoutCinemaForListView;

import java.util.HashMap;

public class CinemaAlbumAdapter extends BaseAdapter {

	LinearLayoutCinemaForListView listView;
	VideoColumn category;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	private String categoryKey;
	private Context context;

	public CinemaAlbumAdapter(Context context, VideoColumn category,
			LinearLayoutCinemaForListView listView) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.category = category;
		categoryKey = this.category.id;
		this.listView = listView;

		// The category's extras map goes to ImageLoader with a fixed dpi query suffix. The map
		// must already hold an entry for this key, or the lookup yields null and the field access
		// throws.
		HashMap tempUrl = AppConfig.categoryMap.get(categoryKey).extras;
		imageLoader = new ImageLoader(tempUrl,"?dpi=143X195");
	}

	/**
	 * Changing the key rebuilds the image loader from the new category's extras. Nothing here
	 * notifies the list, so the caller must refresh it.
	 */
	public void setCategoryKey(String key) {
		categoryKey = key;
		
		HashMap tempUrl = AppConfig.categoryMap.get(categoryKey).extras;
		imageLoader = new ImageLoader(tempUrl,"?dpi=143X195");
	}

	public int getCount() {
		return AppConfig.categoryMap.get(categoryKey).items.size();
	}

	public Object getItem(int arg0) {
		return AppConfig.categoryMap.get(categoryKey).items.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// view缓存机制
		View view = null;
		CinemaAlbumHolder holder = null;
		// A null convertView means there is no recycled row, so a new one is inflated and a holder
		// is attached as its tag. Otherwise the holder stored on the recycled view is reused.
		if (convertView == null) {
			view = inflater.inflate(R.layout.fm_cinema_album_item, parent,
					false);
			holder = new CinemaAlbumHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CinemaAlbumHolder) convertView.getTag();
		}
		// Backgrounds alternate by row parity: rows 0 and 2 get bg_one, row 1 gets bg_two. The
		// background is set on every bind, because a recycled view keeps whatever it had before.
		if (position % 2 == 0) {
			view.setBackgroundResource(R.drawable.fm_album_item_bg_one);
		} else {
			view.setBackgroundResource(R.drawable.fm_album_item_bg_two);
		}

		AlbumInfo item = (AlbumInfo) AppConfig.categoryMap.get(categoryKey).items
				.get(position);
		holder.getIconView().setBackgroundResource(R.drawable.fm_album_icon1);
		holder.getNameView().setText(item.getTitle());

		// A null or empty actor, film type or show time each falls back to the fm_nothing string,
		// inside the same format resource.
		if (item.actor != null && !"".equals(item.actor)) {
			holder.getActorView().setText(
					context.getString(R.string.fm_film_actor, item.actor));
		} else {
			holder.getActorView().setText(
					context.getString(R.string.fm_film_actor,
							context.getString(R.string.fm_nothing)));
		}

		if (item.filmType != null && !"".equals(item.filmType)) {
			holder.getTypeView().setText(
					context.getString(R.string.fm_film_type, item.filmType));
		} else {
			holder.getTypeView().setText(
					context.getString(R.string.fm_film_type,
							context.getString(R.string.fm_nothing)));
		}

		if (item.showTime != null && !"".equals(item.showTime)) {
			holder.getShowTimeView().setText(
					context.getString(R.string.fm_show_time, item.showTime));
		} else {
			holder.getShowTimeView().setText(
					context.getString(R.string.fm_show_time,
							context.getString(R.string.fm_nothing)));
		}

		holder.getDurationView().setText(
				context.getString(R.string.fm_film_duration, item.duration));

		String iconUrl = item.getImageUrl();

		ImageView imageView = holder.getIconView();
		// Records the row position on the image view. The same position is given to the load
		// callback.
		imageView.setTag(position);

		Drawable cachedImage = imageLoader.loadDrawable(iconUrl,
				new FilmImageLoadCallback(this, position));
		// A null result from loadDrawable shows the placeholder icon for now. A non-null drawable
		// is shown at once.
		if (cachedImage == null) {
			imageView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.fm_album_icon1));
		} else {
			imageView.setImageDrawable(cachedImage);
		}
		// Both listeners are rebuilt on every bind, so a recycled row always acts on its current
		// item and never on the one it showed before.
		holder.getClickView().setOnClickListener(
				new AlbumFilmDetailClickListener(this, item));
		view.setOnClickListener(new FilmDetailClickListener(this, item));
		return view;
	}
}
