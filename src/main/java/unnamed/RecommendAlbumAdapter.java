/*
 * Binds album rows from VideoHub.getAlbumRelationChannel().items into recommend_album_item views.
 * Icons load through an ImageLoader4 with a GridImageCallback keyed by position, the play button
 * gets an AlbumDetailClickListener7 for the row's VideoAlbum, and optional fields show only when
 * present.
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
import com.zalsalin.recommend.LinearLayoutAlbumForListView;

public class RecommendAlbumAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ImageLoader4 mImageLoader4;
	private Context mContext;
	LinearLayoutAlbumForListView mAlbumView;
	
	public RecommendAlbumAdapter(Context context, LinearLayoutAlbumForListView mAlbumView){
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mImageLoader4 = new ImageLoader4();
        this.mAlbumView = mAlbumView;
	}
	
	/**
	 * Counts only the NamedItem entries, while getCount counts all of them: five entries with
	 * three NamedItems give 3 here and 5 there.
	 */
	public int countAlbumItems(){
		int num = 0;
		if (VideoHub.getAlbumRelationChannel().items.size() > 0) {
			for (int i = 0; i < VideoHub.getAlbumRelationChannel().items.size(); i++) {
				if(VideoHub.getAlbumRelationChannel().items.get(i) instanceof NamedItem){
					num++;
				}
			}
		}
		return num;
	}
	
	@Override
	public int getCount() {
		return VideoHub.getAlbumRelationChannel().items.size();
	}

	@Override
	public Object getItem(int position) {
		return VideoHub.getAlbumRelationChannel().items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		View v;
		if(convertView == null){
			v = mInflater.inflate(R.layout.recommend_album_item, parent, false);
			holder = new AlbumViewHolder(v);
			v.setTag(holder);
		}else{
			v = convertView;
			holder = (AlbumViewHolder)v.getTag();
		}
		
		// Even positions get album_item_bg_one and odd positions get album_item_bg_two.
		if(position%2 ==0){
			v.setBackgroundResource(R.drawable.album_item_bg_one);
		}else{
			v.setBackgroundResource(R.drawable.album_item_bg_two);
		}
		
		// Every entry that a row is bound to must be a VideoAlbum, or this cast throws.
		VideoAlbum info = (VideoAlbum)VideoHub.getAlbumRelationChannel().items.get(position);
		
		String url = info.getImageUrl();
		ImageView iconView = holder.getIconView();
        // The position tag on the icon matches the position handed to GridImageCallback.
        iconView.setTag(position);
        Drawable cachedImage = mImageLoader4.loadDrawable(url, new GridImageCallback(this, position));
        // A null from loadDrawable shows album_icon1 at once, replacing any image from the row's
        // previous use.
        if (cachedImage == null) {
     	   iconView.setImageResource(R.drawable.album_icon1);
        }else{
     	   iconView.setImageDrawable(cachedImage);        	
        }
        holder.getNameView().setText(info.getName());
        // Optional fields are made visible only when present and hidden otherwise, so a
        // recycled row does not keep another item's time, score or play count.
        if(info.getDuration() != null && !"".equals(info.getDuration().trim())){
        	holder.getTimeView().setVisibility(View.VISIBLE);
        	holder.getTimeView().setText(info.getDuration());
        }else{
        	holder.getTimeView().setVisibility(View.GONE);
        }
        
        // A score of -1 means no score and hides the bar.
        if(info.getScore() != -1){
        	holder.getScoreBar().setVisibility(View.VISIBLE);
            holder.getScoreBar().setRating(info.getScore());    	
        }else{
        	holder.getScoreBar().setVisibility(View.GONE);
        }
        
        if(info.getTag() != null && !"".equals(info.getTag())){
        	holder.getPlayTimesView().setVisibility(View.VISIBLE);
        	// The tag value is placed into the album_playtimes format string.
        	holder.getPlayTimesView().setText(String.format(mContext.getString(R.string.album_playtimes), info.getTag()));
        }else{
        	holder.getPlayTimesView().setVisibility(View.GONE);
        }
        
        holder.getPlayButton().setOnClickListener(new AlbumDetailClickListener7(this, info));
		return v;
	}
}
