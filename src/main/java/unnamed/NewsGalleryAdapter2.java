/*
 * Gallery adapter for a news item's images. It reports Integer.MAX_VALUE items so the gallery can
 * scroll as if endless, and maps each position back into its item list through
 * NewsDetailActivity.wrapIndexFor. getView builds a new ImageView for every position with a
 * default background. It loads the image at the wrapped index of the news item's image list, using
 * a loader built with the "?dpi=480X270" suffix. A play icon is drawn on top when the news item
 * has a non-empty href.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.movie.news.NewsDetailActivity;
import com.zalsalin.movie.view.SlowGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片Gallery的数据适配器
 */

public class NewsGalleryAdapter2 extends BaseAdapter {
	
	/**
	 * 资源列表
	 */
	private List items = new ArrayList();
	private Activity hostActivity;
	final NewsDetailActivity activity;
	
	SlowGallery gallery;

	public NewsGalleryAdapter2(NewsDetailActivity activity, Activity activity2,
			SlowGallery slowGallery) {
		super();
		this.activity    = activity;
		this.hostActivity = activity2;
		this.gallery = slowGallery;
		imageLoader = new ImageLoader("?dpi=480X270");
	}
	
	/**
	 * Clears and copies the given entries, so later changes to playItems are not seen by the
	 * adapter.
	 */
	public void setItems(List playItems) {
		items.clear();
		items.addAll(playItems);
	}

	@Override
	public int getCount() {
		// Every position must go through wrapIndexFor before it is used to index items.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return items.get(NewsDetailActivity.wrapIndexFor(activity, position, items));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity2 = hostActivity;
		// convertView is not reused; each call makes a fresh view that fills the gallery cell.
		ImageView imageView = new ImageView(activity2);
		imageView.setAdjustViewBounds(true);
		android.widget.Gallery.LayoutParams lparams = new android.widget.Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(lparams);
		imageView.setBackgroundResource(R.drawable.fm_cinema_ad_default);
		
			
		List items2 = items;
		String url;
		// The URL index is wrapped against items but read from getImages, so the two lists must
		// be the same length.
		if (NewsDetailActivity.getNewsItem(activity).getImages().size() > 0 ) {
			url = (String) NewsDetailActivity.getNewsItem(activity).getImages().get(NewsDetailActivity.wrapIndexFor(activity, position, items2));
			// The position tag lets TaggedImageCallback3 find this view when the image arrives.
			imageView.setTag(Integer.valueOf(position));
			// The wrapped index is bounds-checked against items before loading. A non-null
			// drawable from the loader becomes the background at once.
			if (NewsDetailActivity.wrapIndexFor(activity, position, items2) >= 0 && NewsDetailActivity.wrapIndexFor(activity, position, items2)< items.size()){
				Drawable pDrawable = imageLoader.loadDrawable(url, new TaggedImageCallback3(this, position));
				if (null != pDrawable) {
					imageView.setBackgroundDrawable(pDrawable);
				}
				// A non-null, non-empty href adds fm_video_play_detail as the image over the
				// background.
				if(NewsDetailActivity.getNewsItem(activity).getHref() != null && !"".equals(NewsDetailActivity.getNewsItem(activity).getHref())){
					imageView.setImageResource(R.drawable.fm_video_play_detail);
				}
			}
		}
		
		
		return imageView;
	}

	private ImageLoader imageLoader;
}
