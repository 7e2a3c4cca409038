/*
 * Feeds a ListView with album rows taken from the PageData stored in a shared map under the
 * current key, which starts as the VideoColumn's id and is replaced by update. getView recycles
 * row views through a ListItemHolder kept in the view tag, alternates two backgrounds by row
 * parity, and asks an ImageLoader for each icon. When the image isn't ready it shows a
 * placeholder, and TagImageCallback3 later finds the icon by its position tag in listView. Row and
 * play-button clicks go to listeners that are given the row's item.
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

import java.util.HashMap;

public class AlbumAdapter extends BaseAdapter {
		
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private String title;
	ListView listView;
	private HashMap dataMap;
	String key;
	VideoColumn dataHolder;
	Context context;
	
	public AlbumAdapter(android.content.Context context, ListView listView,
			HashMap dataMap, String title, HashMap cache, VideoColumn dataHolder) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = new ImageLoader(cache, "?dpi=120X96");
		this.dataMap = dataMap;
		this.listView = listView;
		this.title = title;
		this.dataHolder = dataHolder;
		this.key = dataHolder.id;
	}
	
	/**
	 * Swaps the key and title and builds a fresh ImageLoader over the new cache; nothing here
	 * calls notifyDataSetChanged, so the list shows the new page only after something else
	 * refreshes it.
	 */
	public void update(String key, String title, HashMap cache) {
		
		this.key = key;
		this.title = title;
		imageLoader = new ImageLoader(cache, "?dpi=120X96");
		
	}

	@Override
	public int getCount() {
		// The map must hold a PageData under key, and the count follows that page's items list.
		return ((PageData)this.dataMap.get(key)).items.size();
	}

	@Override
	public Object getItem(int position) {
		return ((PageData)this.dataMap.get(key)).items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		ListItemHolder holder;
		
		if (convertView == null) {
			view = inflater.inflate(R.layout.fm_recommend_album_item, parent,
					false);
			holder = new ListItemHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ListItemHolder) view.getTag();
		}
		
		if (position % 2 == 0) {
			view.setBackgroundResource(R.drawable.fm_album_item_bg_one);
		} else {
			view.setBackgroundResource(R.drawable.fm_album_item_bg_two);
		}

		AlbumInfo item = (AlbumInfo) ((PageData)this.dataMap.get(key)).items.get(position);
	
		String imageUrl = item.getImageUrl();
		ImageView icon = holder.getIconView();
		// Tagging the icon with its position lets TagImageCallback3 find this exact ImageView via
		// findViewWithTag once the image arrives; a recycled row gets its new position here, so a
		// late image for the old position no longer matches it.
		icon.setTag(Integer.valueOf(position));
		Drawable drawable = imageLoader.loadDrawable(
				imageUrl,
				new TagImageCallback3(this, position));

		if (drawable == null) {
			icon.setImageResource(R.drawable.fm_album_icon1);
		} else {
			icon.setImageDrawable(drawable);
		}
		
		holder.getNameView().setText(item.getName());
		holder.getTimeView().setText(item.getTime());
		holder.getPlayButton().setOnClickListener(
				new PrevueAlbumClickListener(this,item));
		view.setOnClickListener(new ColumnMoreClickListener(this,item));

		return view;
	}
}
