/*
 * Feeds a SlowGallery with image views for recommended albums. getCount reports Integer.MAX_VALUE
 * whatever the number of items held, and every position is turned into a real index with
 * Recommend.wrapIndex before use. Images are looked up by that index in VideoHub.historyList, not
 * in items, and loaded through ImageLoader4 with an AlbumImageCallback3 that receives this adapter
 * and the position.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalsalin.recommend.Recommend;
import com.zalsalin.view.SlowGallery;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {

	final Recommend owner;
	private Activity activity;
	SlowGallery gallery;
	private List items = new ArrayList();
	private ImageLoader4 imageLoader;

	public RecommendAdapter(Recommend recommend, Activity paramActivity,
			SlowGallery slowGallery) {
		this.owner = recommend;
		this.activity = paramActivity;
		gallery = slowGallery;
		imageLoader = new ImageLoader4(VideoHub.getAdsChannel().extras, true,MobileInfoUtils.getDpiString(this.owner));
	}

	/**
	 * Replaces the contents of the existing list instead of swapping the reference; no change
	 * notification is sent here.
	 */
	public void replaceItems(List paramPageData) {
		items.clear();
		items.addAll(paramPageData);
	}

	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		return items.get(Recommend.wrapIndex(owner, position, this.items));
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(activity);
		imageView.setAdjustViewBounds(true);
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
		AlbumImageCallback3 ai = null;
		
		if(VideoHub.historyList.size()>0){
			imageView.setTag(Integer.valueOf(position));
			if(Recommend.wrapIndex(owner, position, this.items) >= 0){
				int index = Recommend.wrapIndex(owner, position, this.items);
				// The index must fall inside both items and VideoHub.historyList; otherwise an
				// empty view is returned and selectPage is not called. A null from loadDrawable
				// leaves the image unset here.
				if (index < this.items.size() && index < VideoHub.historyList.size()) {
					String url = ((VideoAlbum) VideoHub.historyList.get(index)).getImageUrl();
					ai = new AlbumImageCallback3(this,position);
					Drawable localDrawable = imageLoader.loadDrawable(url, ai);
					if (localDrawable != null) {
						imageView.setImageDrawable(localDrawable);
					} 
					Recommend.selectPage(owner,index);
				}
			}
		}
		return imageView;
	}
}
