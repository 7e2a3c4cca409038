/*
 * Adapter for a news column's list. It reads items from the shared info returned by
 * AppConfig.getOrCreateInfo(columnKey) on every call, so the rows follow that shared list. Each
 * row gets a placeholder icon, then an image from the ImageLoader, plus title, description and two
 * click listeners bound to its NewsItem.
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
import com.zalsalin.movie.news.LinearLayoutForListView;

public class NewsAlbumAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	private Context context;
	VideoColumn column;
	private String columnKey;
	LinearLayoutForListView listView;
	public NewsAlbumAdapter(Context context,VideoColumn column,LinearLayoutForListView listView) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.column=column;
		this.columnKey=column.id;
		this.listView=listView;
		// Images are loaded with the column's extras and the "?dpi=120X96" suffix.
		imageLoader = new ImageLoader(AppConfig
				.getOrCreateInfo(columnKey).extras,"?dpi=120X96");
	}
	/**
	 * Switching columns rebuilds the image loader for the new key but does not call
	 * notifyDataSetChanged, so the list redraws only when asked.
	 */
	public void setColumnKey(String columnKey){
		this.columnKey=columnKey;
		imageLoader = new ImageLoader(AppConfig
				.getOrCreateInfo(columnKey).extras,"?dpi=120X96");
	}
	@Override
	public int getCount() {
		return AppConfig.getOrCreateInfo(columnKey).items.size();
	}

	@Override
	public Object getItem(int position) {
		return AppConfig.getOrCreateInfo(columnKey).items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.fm_news_album_item, parent, false);
			holder = new ListItemHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ListItemHolder) view.getTag();
		}
		// Even and odd rows alternate between two backgrounds. The background is set on every bind
		// because views are reused.
		if(position%2==0)
			view.setBackgroundResource(R.drawable.fm_album_item_bg_one);
		else
			view.setBackgroundResource(R.drawable.fm_album_item_bg_two);
		NewsItem item = (NewsItem) AppConfig.getOrCreateInfo(columnKey).items
				.get(position);

		// The placeholder is set first, so a reused row does not keep the previous row's picture
		// while loading.
		holder.getIconView().setImageResource(R.drawable.fm_album_icon1);
        String imgUrl = item.getImageUrl();
        ImageView imageView = holder.getIconView();
        // The icon is tagged with the row position, and the load callback gets the same position.
        imageView.setTag(position);
        Drawable drawable = imageLoader.loadDrawable(
                imgUrl,
                new ImageTagCallback(this,position));
        // A null drawable leaves the placeholder icon in place.
        if (drawable == null) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.fm_album_icon1));
        } else {
            imageView.setImageDrawable(drawable);
        }
		// The list icon is shown or hidden on each bind, so a recycled row does not keep it.
		if(item.getHref()!=null&&!"".equals(item.getImageUrl())){
			holder.getListIcon().setVisibility(View.VISIBLE);
		} else {
			holder.getListIcon().setVisibility(View.GONE);
		}
		holder.getNameView().setText(item.getTitle());
		holder.getTimeView().setText(item.getDescription());
		// The play button and the whole row get separate listeners, both bound to this row's item.
		holder.getPlayButton().setOnClickListener(new NewsDetailLaunchListener(this, item));		
		view.setOnClickListener(new NewsDetailOpenListener(this, item));
		
		return view;
	}

}
