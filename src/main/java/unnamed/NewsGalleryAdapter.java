/*
 * Endless image gallery of news pictures. It reports an effectively unbounded count and maps each
 * position back through NewsActivity.wrapIndexFor. Each view starts with a placeholder, then shows
 * the picture of the matching AppConfig.newsList entry when ImageLoader has it. Building a view
 * also tells the activity which item is current.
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
import com.zalsalin.movie.news.NewsActivity;
import com.zalsalin.movie.view.SlowGallery;

import java.util.ArrayList;
import java.util.List;

public class NewsGalleryAdapter extends BaseAdapter {
		final NewsActivity activity;
		/**
		 * Filled only through setItems, which replaces the whole contents.
		 */
		private List items = new ArrayList();

		private Activity activity2;
		private SlowGallery gallery;

		private ImageLoader imageLoader;

		public NewsGalleryAdapter(final NewsActivity activity, Activity activity2, SlowGallery gallery) {
			this.activity = activity;
			this.activity2 = activity2;
			this.gallery = gallery;
			// Every loaded picture URL gets the fixed "?dpi=480X270" suffix along with the news ad
			// extras.
			imageLoader = new ImageLoader(AppConfig.getNewsAd().extras, "?dpi=480X270");
		}

		public void setItems(List bitmapItems) {
			this.items.clear();
			this.items.addAll(bitmapItems);
		}

		@Override
		public int getCount() {
			// Integer.MAX_VALUE lets the gallery scroll without end, and wrapIndexFor turns the
			// large position into an index.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return items.get(NewsActivity
					.wrapIndexFor(activity, position, items));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			Activity activity = activity2;
			// A new ImageView is made on every call and convertView is not reused.
			ImageView i = new ImageView(activity);
			i.setAdjustViewBounds(true);
			i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.FILL_PARENT));
			i.setImageResource(R.drawable.fm_cinema_ad_default);

			final NewsActivity ta = this.activity;
			final List list = items;
			
			// The index is computed against items but used to read AppConfig.newsList, so the two
			// lists are expected to line up.
			if(AppConfig.newsList.size()>0) {
				final NewsItem newsitem = (NewsItem) AppConfig.newsList.get(NewsActivity.wrapIndexFor(ta, position, list));

				i.setTag(Integer.valueOf(position));
				// A null result keeps the placeholder. The callback is handed the gallery and
				// position, and the tag records that position on the view.
				Drawable drawable = imageLoader.loadDrawable(newsitem.getPicture(), new GalleryImageCallback(gallery, position));
				if (drawable != null) {
					i.setImageDrawable(drawable);
				}
				if (NewsActivity.wrapIndexFor(ta, position, list) >= 0) {
					final int pageIndex = NewsActivity.wrapIndexFor(ta, position, list);
					// selectItemFor is called only for an index inside items, so building a view
					// also moves the activity's current item.
					if (pageIndex < this.items.size()) {
						NewsActivity.selectItemFor(ta, pageIndex);
					}
				}
			}

			return i;
		}
	}
