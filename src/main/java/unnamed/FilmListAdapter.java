/*
 * List adapter whose rows come from AppConfig.getSearchAd().items, read again on every call. The
 * category and list view passed in are only stored, apart from taking the category id. Rows are
 * recycled through a ListItemHolder tag and show each NewsItem's title and description. The icon
 * loads through an ImageLoader with a placeholder fallback, and a play-button listener and a row
 * listener are bound to the item.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalsalin.R;

public class FilmListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	private Context context;

	private String categoryKey;

	VideoColumn category = null;
	ListView listView;

	public FilmListAdapter(Context context, String channelName, ListView listView, VideoColumn category) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		categoryKey = category.id;
		this.listView = listView;
		this.category = category;

		imageLoader = new ImageLoader();
	}

	/**
	 * The count and items always come from the shared search data, so the adapter shows whatever
	 * that list holds when the view asks.
	 */
	public int getCount() {
		return AppConfig.getSearchAd().items.size();
	}

	public Object getItem(int arg0) {
		return AppConfig.getSearchAd().items.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// view缓存机制
		View view = null;
		ListItemHolder holder = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.fm_recommend_album_item, parent, false);
			holder = new ListItemHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ListItemHolder) convertView.getTag();
		}

		// Rows alternate backgrounds by parity, e.g. position 3 gets bg_two. It is set on every
		// bind, because recycled views keep their old background.
		if (position % 2 == 0) {
			view.setBackgroundResource(R.drawable.fm_album_item_bg_one);
		} else {
			view.setBackgroundResource(R.drawable.fm_album_item_bg_two);
		}

		// Each entry is cast to NewsItem, so the search list must hold only NewsItem objects here.
		NewsItem item = (NewsItem) AppConfig.getSearchAd().items.get(position);
		holder.getNameView().setText(item.getTitle());
		holder.getTimeView().setText(item.getDescription());
		String iconUrl = item.getImageUrl();
		ImageView imageView = holder.getIconView();
		imageView.setTag(position);
		// A null drawable means the image is not yet available, so the placeholder is shown.
		// ListImageCallback is given this row's position.
		Drawable cachedImage = imageLoader.loadDrawable(iconUrl, new ListImageCallback(this, position));
		if (cachedImage == null) {
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.fm_album_icon1));
		} else {
			imageView.setImageDrawable(cachedImage);
		}

		// Listeners are rebound on every call so a recycled row acts on its current item.
		holder.getPlayButton().setOnClickListener(new ListButtonClickListener(this, item));
		view.setOnClickListener(new ListRowClickListener(this, item));

		return view;
	}
}
