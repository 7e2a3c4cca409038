/*
 * Feeds a ListView with album rows from one page of a map of PageData objects, picked by a key
 * that starts as the channel's id and can be switched with setData. The count, the items and every
 * bound row read that same page, so the key must map to a PageData before the list asks for rows.
 * Each row gets an alternating background, an icon from the ImageLoader, the name, an optional
 * box-office line and two click listeners.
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

public class AlbumListAdapter2 extends BaseAdapter {

	private Context context;
	private String groupKey;
	private ImageLoader imageLoader;
	private String imageBaseUrl;
	private LayoutInflater inflater;
	private HashMap albumGroups;
	ListView listView;
	VideoColumn channel;

	public AlbumListAdapter2(Context paramContext,ListView listView, HashMap albumGroup,String paramString,HashMap paramHashMap,VideoColumn channel)
	{
		this.inflater = LayoutInflater.from(paramContext);
		this.context = paramContext;
		this.channel = channel;
		this.albumGroups = albumGroup;
		this.listView=listView;
		this.imageBaseUrl = paramString;
		groupKey = channel.id;
		// The first loader comes from the extras of the channel's page, so that entry must already
		// be in the map; a missing key makes get return null and the field access throw.
		this.imageLoader = new ImageLoader(((PageData)albumGroup.get(groupKey)).extras,"?dpi=120X96");
	}

	
	/**
	 * Switches page and loader; the list shows the change only after notifyDataSetChanged, which
	 * this method does not call.
	 */
	public void setData(String channelid, String paramString,HashMap paramHashMap){
		this.groupKey = channelid;
		this.imageBaseUrl = paramString;
		this.imageLoader = new ImageLoader(paramHashMap, "?dpi=120X96");
	}
	@Override
	public int getCount() {
		return ((PageData)albumGroups.get(this.groupKey)).items.size();
	}

	@Override
	public Object getItem(int position) {
		return ((PageData)albumGroups.get(this.groupKey)).items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemHolder holder = null;
		View rowView = convertView;
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.fm_recommend_album_item, parent, false);
			holder = new ListItemHolder(rowView);
			rowView.setTag(holder);
		} else {
			holder = (ListItemHolder) rowView.getTag();
		}

		
		// Set on every bind because recycled rows keep their last background; rows 0, 1, 2 get
		// one, two, one.
		if(position%2==0){
			rowView.setBackgroundResource(R.drawable.fm_album_item_bg_one);
		}else{
			rowView.setBackgroundResource(R.drawable.fm_album_item_bg_two);
		}
		

		AlbumInfo albumInfo = (AlbumInfo) ((PageData)albumGroups.get(this.groupKey)).items.get(position);

		String imageUrl = albumInfo.getImageUrl();

		ImageView imageView = holder.getIconView();

		imageView.setTag(position);
		
		Drawable cachedImage = imageLoader.loadDrawable(
				imageUrl, new ImageViewTagCallback(this, position));

		// Null means no image is ready yet, so the placeholder replaces whatever the recycled view
		// showed.
		if (cachedImage == null) {
			
			imageView.setImageResource(R.drawable.fm_album_icon1);
		} else {
			imageView.setImageDrawable(cachedImage);
		}
		holder.getNameView().setText(albumInfo.getName());

		// Null or empty box office clears the text, so a recycled row shows no other album's
		// figure.
		if (albumInfo.boxOffice != null && !"".equals(albumInfo.boxOffice)) {
			holder.getTimeView().setText(context.getString(R.string.fm_boxoffice_total, albumInfo.boxOffice));
		} else {
			holder.getTimeView().setText("");
		}
		// New listeners on each bind hold this row's album, not the one the recycled view last
		// showed.
		holder.getPlayButton().setOnClickListener(new FilmAlbumClickListener(this, albumInfo));
		rowView.setOnClickListener(new RecommendAlbumClickListener3(this,albumInfo));
		return rowView;
	}

}
