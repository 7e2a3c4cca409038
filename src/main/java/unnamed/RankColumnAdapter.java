/*
 * Lists the ChannelItems of a Rank screen, recycling rows through a CommonColumnViewHolder kept in
 * each view's tag. Each row's text and icon come from the item, with the icon fetched through
 * ImageLoader3. ImageTagCallback2 receives the position the icon is tagged with, so it can find
 * the icon once the image loads.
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
import com.zalsalin.rank.Rank;

import java.util.ArrayList;

public class RankColumnAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ImageLoader3 imageLoader;
	private ArrayList items;
	ListView listView;
	final Rank rank;
	
	public RankColumnAdapter(Rank rank, ArrayList items, ListView listView) {
		super();
		this.rank = rank;
		this.items = items;
		inflater = LayoutInflater.from(rank);
		imageLoader = new ImageLoader3(rank);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		CommonColumnViewHolder holder;
		
		if (convertView == null) {
			view = inflater.inflate(R.layout.columnitem, parent,
					false);
			holder = new CommonColumnViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CommonColumnViewHolder) view.getTag();
		}
		
		ChannelItem item = (ChannelItem) items.get(position);
		holder.getText().setText(item.imageUrl);
		ImageView icon = holder.getIcon();
		icon.setTag(Integer.valueOf(position));
		Drawable drawable = imageLoader.getDrawable(
				item.description,
				new ImageTagCallback2(this, position));
		// When no drawable is ready yet the icon is left untouched, so a recycled row shows its
		// previous image until the callback updates it.
		if (drawable != null) {
			icon.setImageDrawable(drawable);
		}
		return view;
	}
}
