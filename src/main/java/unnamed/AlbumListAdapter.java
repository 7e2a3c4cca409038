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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * List adapter for album rows with alternating backgrounds and async icon loading.
 */
public class AlbumListAdapter extends BaseAdapter {
	Context context;
	private List items;
	/** The list that the loads fill, on their own thread; items is its copy as last notified. */
	private List source;
	private LayoutInflater inflater;
	String queryKey;
	String sourceName;
	private ImageLoader4 imageCache;
	
	ListView listView;

	public AlbumListAdapter(Context context, ListView listView, ArrayList items, String queryKey, String sourceName) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.imageCache = new ImageLoader4();
		this.source = items;
		this.items = new ArrayList(items);
		
		this.listView = listView;
		this.queryKey = queryKey;
		this.sourceName = sourceName;
	}
	
	/**
	 * Same as the other constructor, but the image loader is built with the given map.
	 */
	public AlbumListAdapter(Context context, ListView listView,
			ArrayList items, String queryKey,
			HashMap searchedAlbums, String sourceName) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.imageCache = new ImageLoader4(searchedAlbums);
		this.source = items;
		this.items = new ArrayList(items);
		
		this.listView = listView;
		this.queryKey = queryKey;
		this.sourceName = sourceName;
	}
	
	/**
	 * Counts entries that are NamedItem; an empty list gives 0.
	 */
	public int countAlbumEntries() {
		int index = 0;
		if (items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof NamedItem) {
					index++;
				}
			}
			return index;
		} else {
			return 0;
		}
	}

	/**
	 * Shows what the loads have filled in so far: the ListView sees the list change only with
	 * this notification.
	 */
	@Override
	public void notifyDataSetChanged() {
		items = new ArrayList(source);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls
		// to findViewById() on each row.
		AlbumViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no
		// need
		// to re-inflate it. We only inflate a new View when the convertView
		// supplied
		// by ListView is null.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recommend_album_item,parent, false);
			// Creates a ViewHolder and store references to the children
			// views
			holder = new AlbumViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		
		// Even and odd rows use different backgrounds.
		if (position%2 == 0) {
			convertView.setBackgroundResource(R.drawable.album_item_bg_one);
		} else {
			convertView.setBackgroundResource(R.drawable.album_item_bg_two);
		}

		// Bind the data efficiently with the holder.

		VideoAlbum item = (VideoAlbum) items.get(position);
		
		String imageUrl = item.getImageUrl();
		ImageView imageView = holder.getIconView();
		
		// Tag the icon with its position so the async callback can find it only while this row
		// still shows that item.
		imageView.setTag(position);

		Drawable cachedImage = imageCache.loadDrawable(imageUrl,
				new AdapterImageCallback(this, position));
		// A null result means the image is not cached yet; show the placeholder until the callback
		// sets it.
		if (cachedImage == null) {
			imageView.setImageResource(R.drawable.album_icon1);
		} else {
			imageView.setImageDrawable(cachedImage);
		}

		holder.getNameView().setText(item.getName());

		// Time and play-count views are shown or hidden on each bind, so a recycled row does not
		// keep a previous item's visibility.
		if (item.getDuration() != null && !"".equals(item.getDuration().trim())) {
			holder.getTimeView().setVisibility(View.VISIBLE);
			holder.getTimeView().setText(item.getDuration());
		} else {
			holder.getTimeView().setVisibility(View.GONE);
		}

		
		if(item.getTag() != null && !"".equals(item.getTag()))
		{
			holder.getPlayTimesView().setVisibility(View.VISIBLE);
			holder.getPlayTimesView().setText(String.format(context.getString(R.string.album_playtimes)  , item.getTag()));
		} else {
			holder.getPlayTimesView().setVisibility(View.GONE);
		}

		// New listeners are attached on each bind so recycled rows act on the current item.
		holder.getPlayButton().setOnClickListener(
				new AlbumPlayClickListener(this, item));

		convertView.setOnClickListener(new AlbumItemClickListener(this, item));

		return convertView;
	}

}
