/*
 * Binds album rows from AppConfig.getAlbumRelationAd().items into the fm_recommend_album_item
 * layout. Rows reuse a ListItemHolder, icons come through an ImageLoader with a fixed size suffix,
 * and the play button gets a ColumnAlbumClickListener for the row's AlbumInfo.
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
import com.zalsalin.movie.news.LinearLayoutAlbumForListView;

/**
 * Album list adapter backed by the shared items list from AppConfig, so count and items
 * always reflect that global list.
 */
public class FilmAlbumAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private Context mContext;
	LinearLayoutAlbumForListView mAlbumView;
	VideoColumn callback;
	
	public FilmAlbumAdapter(Context context, LinearLayoutAlbumForListView mAlbumView, VideoColumn callback){
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // Each image request made by this loader is configured with the fixed "?dpi=120X96"
        // suffix.
        mImageLoader = new ImageLoader("?dpi=120X96");
        this.mAlbumView = mAlbumView;
        this.callback = callback;
	}
	
	@Override
	public int getCount() {
		return AppConfig.getAlbumRelationAd().items.size();
	}

	@Override
	public Object getItem(int position) {
		return AppConfig.getAlbumRelationAd().items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		View v;
		// A new row is inflated only when there is no convertView; a recycled row brings its
		// holder back from its tag.
		if(convertView == null){
			v = mInflater.inflate(R.layout.fm_recommend_album_item, parent, false);
			holder = new ListItemHolder(v);
			v.setTag(holder);
		}else{
			v = convertView;
			holder = (ListItemHolder)v.getTag();
		}
		
		// Backgrounds alternate by position: 0, 2, 4 get bg_one and 1, 3, 5 get bg_two.
		if(position%2 ==0){
			v.setBackgroundResource(R.drawable.fm_album_item_bg_one);
		}else{
			v.setBackgroundResource(R.drawable.fm_album_item_bg_two);
		}
		
		// Every entry of the shared list must be an AlbumInfo, or this cast throws.
		AlbumInfo info = (AlbumInfo)AppConfig.getAlbumRelationAd().items.get(position);
		holder.getNameView().setText(info.getName());
		holder.getTimeView().setText(info.getDuration());
		
		String url = info.getImageUrl();
		ImageView iconView = holder.getIconView();
        // The icon is tagged with the row position, the same value that the TagImageCallback4 is
        // built with.
        iconView.setTag(position);
        Drawable cachedImage = mImageLoader.loadDrawable(url, new TagImageCallback4(this, position));
        // A null result from loadDrawable shows the default icon, so a recycled row never keeps
        // the image of another album.
        if (cachedImage == null) {
        	iconView.setImageResource(R.drawable.fm_album_icon1);
        }else{
        	iconView.setImageDrawable(cachedImage);        	
        }
                
        // A new listener is set on each bind, so a recycled row plays its current album.
        holder.getPlayButton().setOnClickListener(new ColumnAlbumClickListener(this, info));
		return v;
	}
}
