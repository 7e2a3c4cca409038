/*
 * Binds a list of VideoAlbum entries to recommend_album_item rows. Rows are reused through an
 * AlbumViewHolder kept in the view tag and get alternating backgrounds. Icons load through
 * ImageLoader4, with a callback keyed by position. Each bind sets the name, duration, play count
 * text and fresh click listeners.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalsalin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩推荐视频列表适配器
 */
public class AlbumListAdapter3 extends BaseAdapter
{
	/**
	 * Holds the caller's list itself, not a copy; getView casts every element to VideoAlbum.
	 */
	private List items;
	private LayoutInflater inflater;
	private ImageLoader4 cache;
	ListView listView;
	Context context;

	public AlbumListAdapter3(Context context,ListView listView, ArrayList items)
	{
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cache = new ImageLoader4();
        this.items = items;
        this.listView = listView;
    }
	
	/**
	 * Counts the elements that are NamedItem and returns 0 for an empty list; for example,
	 * [NamedItem, other, NamedItem] gives 2.
	 */
	public int getAlbumCount(){
		int count = 0;
		if(items.size()>0){
			for(int i = 0;i <items.size();i++){
				if(items.get(i) instanceof NamedItem){
					count ++;
				}
			}
		}
		return count;
	}

	@Override
	public int getCount()
	{
		// Logs the size on every call.
		Log.i("TAG", "getCount()  "+items.size());
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AlbumViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.recommend_album_item, parent, false);
			holder = new AlbumViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (AlbumViewHolder) convertView.getTag();
		}
		
		// Even positions use bg_one and odd positions bg_two; for example, 0 and 2 get one, and 1
		// and 3 get two.
		if(position % 2 == 0){
			convertView.setBackgroundResource(R.drawable.album_item_bg_one);
		}else{
			convertView.setBackgroundResource(R.drawable.album_item_bg_two);
		}
		VideoAlbum album = (VideoAlbum)items.get(position);
		String icon = album.getImageUrl();
		ImageView iconView = holder.getIconView();

		// The icon is tagged with its position before loading, and the tag is overwritten when a
		// row is recycled for another position.
		iconView.setTag(position);
		Drawable cachedImage = cache.loadDrawable(icon, new ListImageCallback2(this, position));
		// Null means the image is not cached yet, so the album_icon1 placeholder is shown;
		// otherwise the cached drawable is set at once.
		if (cachedImage == null)
		{
			iconView.setImageResource(R.drawable.album_icon1);
		}
		else
		{
			iconView.setImageDrawable(cachedImage);
		}
		holder.getNameView().setText(album.getName());
		// A blank duration hides the view, so a recycled row does not keep the previous
		// album's time.
		if (album.getDuration() != null && !"".equals(album.getDuration().trim()))
		{
			holder.getTimeView().setVisibility(View.VISIBLE);
			holder.getTimeView().setText(album.getDuration());
		}
		else
		{
			holder.getTimeView().setVisibility(View.GONE);
		}
		// The same applies to the tag: it is shown only when non-empty, and hidden otherwise.
		if (album.getTag() != null && !"".equals(album.getTag()))
		{
			holder.getPlayTimesView().setVisibility(View.VISIBLE);
			// album_playtimes is a format string that takes the album's tag as its argument.
			holder.getPlayTimesView().setText(String.format(context.getString(R.string.album_playtimes), album.getTag()));
		}
		else
		{
			holder.getPlayTimesView().setVisibility(View.GONE);
		}
		// New listeners are created on every bind so a recycled row acts on its current album.
		holder.getPlayButton().setOnClickListener(new RecommendClickListener2(this, album));
		convertView.setOnClickListener(new AlbumItemClickListener3(this, album));
		return convertView;
	}
}
