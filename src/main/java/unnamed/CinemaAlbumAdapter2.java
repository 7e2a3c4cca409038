/*
 * List adapter that draws albums from the shared search-ad list in AppConfig, not from a list of
 * its own, into recycled fm_cinema_album_item rows. getView reuses the CinemaAlbumHolder stored in
 * a row's tag and alternates row backgrounds. It fills the text fields, putting in a fallback
 * wherever a value is blank, and starts an icon load whose callback receives the row position.
 * Each bind attaches new listeners: one on the holder's click view and one on the whole row.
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

public class CinemaAlbumAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	
	private Context context;
	String columnName ;
	VideoColumn currentColumn =null;
	
	ListView listView;	
	public CinemaAlbumAdapter2(Context context, String columnName,
					ListView listView, VideoColumn currentColumn) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		// columnName is taken from currentColumn.id, so the constructor needs a non-null column.
		this.columnName = currentColumn.id;
		this.listView = listView;
		this.currentColumn = currentColumn;
		imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		// Count and items are read live from AppConfig.getSearchAd() on every call, so changes to
		// that list appear once the list view refreshes.
		return AppConfig.getSearchAd().items.size();
	}

	@Override
	public Object getItem(int position) {     
		return AppConfig.getSearchAd().items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        CinemaAlbumHolder holder = null;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // holder saved in the tag. Otherwise the saved holder is reused.
        if (null == convertView) {
            v = inflater.inflate(R.layout.fm_cinema_album_item, parent, false);
            holder = new CinemaAlbumHolder(v);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (CinemaAlbumHolder) convertView.getTag();
        }
        // Even positions get background one and odd positions get background two; rows 0, 1 and 2
        // get one, two, one. It is set on every bind because a recycled row keeps its old
        // background.
        if(position%2 == 0){
        	v.setBackgroundResource(R.drawable.fm_album_item_bg_one);     	
        }else{
        	v.setBackgroundResource(R.drawable.fm_album_item_bg_two);   	
        }
        final AlbumInfo album = (AlbumInfo) AppConfig.getSearchAd().items.get(position);
        holder.getIconView().setBackgroundResource(R.drawable.fm_album_icon1);
        holder.getNameView().setText(album.getTitle());
        // A null or empty actor falls back to the fm_nothing string inside the same fm_film_actor
        // format. Type and show time below follow the same rule.
        if(album.actor == null || "".equals(album.actor)){
        	holder.getActorView().setText(context.getString(R.string.fm_film_actor, context.getString(R.string.fm_nothing)));        	
        }else{
        	holder.getActorView().setText(context.getString(R.string.fm_film_actor, album.actor));
        }
        if(album.filmType == null || "".equals(album.filmType)){
        	holder.getTypeView().setText(context.getString(R.string.fm_film_type, context.getString(R.string.fm_nothing)));        	
        }else{
        	holder.getTypeView().setText(context.getString(R.string.fm_film_type, album.filmType));
        }
        if(album.showTime == null || "".equals(album.showTime)){
        	holder.getShowTimeView().setText(context.getString(R.string.fm_show_time, context.getString(R.string.fm_nothing)));
        }else{
        	holder.getShowTimeView().setText(context.getString(R.string.fm_show_time, album.showTime));
        }
        holder.getDurationView().setText(context.getString(
				R.string.fm_film_duration, album.duration));

		String iconUrl = album.getImageUrl();
		ImageView iconView = holder.getIconView();
		// The position tag lets AlbumImageCallback, which gets the same position, find this icon
		// later. A non-null result from loadDrawable shows at once; null shows fm_album_icon1
		// instead.
		iconView.setTag(Integer.valueOf(position));
		Drawable pDrawable = imageLoader.loadDrawable(iconUrl, new AlbumImageCallback(this, position));
		if (null == pDrawable) {
			iconView.setImageDrawable(context
					.getResources().getDrawable(R.drawable.fm_album_icon1));
		} else {
			iconView.setImageDrawable(pDrawable);
		}

		holder.getClickView().setOnClickListener(
				new AlbumDetailClickListener3(this, album));

		v.setOnClickListener(new FilmClickListener(this, album));

        return v;

    }
	
	/**
	 * Created once in the constructor and shared by every row.
	 */
	private ImageLoader imageLoader;

}
