/*
 * Binds ChannelItem entries to columnitem rows for CategoryActivity. Rows are reused through a
 * CommonColumnViewHolder kept in the tag. Each row shows the item's imageUrl field as text and
 * loads its icon from the description field through ImageLoader3, with a callback keyed by the row
 * position.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalsalin.R;
import com.zalsalin.category.CategoryActivity;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {
	ListView listView;
	private ArrayList items;
	private LayoutInflater inflater;
	private ImageLoader3 imageLoader;
	final CategoryActivity activity;

	public CategoryListAdapter(CategoryActivity activity, ArrayList items,
			ListView listView) {
		super();
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
		// The loader is built with the activity as its context.
		this.imageLoader = new ImageLoader3(activity);
		this.listView = listView;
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

		// The id is the position, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonColumnViewHolder chcb;
		/* Define the column item UI when viewing */
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.columnitem, parent, false);
			chcb = new CommonColumnViewHolder(convertView);
			convertView.setTag(chcb);
		} else {
			chcb = (CommonColumnViewHolder) convertView.getTag();
		}
		ChannelItem item = (ChannelItem) items.get(position);
		// The label is filled from the imageUrl field, and the icon is loaded from description.
		chcb.getText().setText(item.imageUrl);
		ImageView image = chcb.getIcon();
		image.setTag(position);
		Drawable cachedImage = imageLoader.getDrawable(item.description,
				new TaggedImageCallback(this, position));
		// No placeholder is set when the image is not cached, so a recycled row keeps the drawable
		// it last showed.
		if (cachedImage != null) {
			image.setImageDrawable(cachedImage);
		}
		return convertView;
	}

}
