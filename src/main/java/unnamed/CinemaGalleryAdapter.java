/*
 * Feeds a SlowGallery with image views for cinema albums and tells the cinema activity which album
 * index each built view shows. The count it reports is Integer.MAX_VALUE. Each adapter position is
 * turned into a list index through CommonVideoCinemaActivity.getRealIndex, using the activity, the
 * position and the current items. setItems replaces the list contents, while the pictures are
 * looked up in AppConfig.cinemaAlbums and fetched through an ImageLoader.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalsalin.movie.cinema.CommonVideoCinemaActivity;
import com.zalsalin.movie.view.SlowGallery;

import java.util.ArrayList;
import java.util.List;

public class CinemaGalleryAdapter extends BaseAdapter {

	private ImageLoader imageLoader;
	private Activity activity;
	private List  items = new ArrayList();
	private SlowGallery gallery;
	final CommonVideoCinemaActivity cinemaActivity;
	
	public CinemaGalleryAdapter(
			final CommonVideoCinemaActivity cinemaActivity, Activity b, SlowGallery e) {
		this.cinemaActivity = cinemaActivity;
		activity = b;
		gallery = e;
		// The loader takes the cinema ad extras and a fixed dpi query string.
		imageLoader = new ImageLoader(AppConfig.getCinemaAd().extras, "?dpi=480X270");
	}

	/**
	 * Clearing and then copying means the adapter keeps its own list, so later changes to the
	 * passed list don't reach it.
	 */
	public void setItems(List albumInfos) {
		items.clear();
		items.addAll(albumInfos);
	}

	@Override
	public int getCount() {
		// Positions far beyond the real item count are mapped back by getRealIndex wherever an
		// item is needed.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return items.get(CommonVideoCinemaActivity.getRealIndex(cinemaActivity, position, items));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new ImageView is made on every call; convertView is not reused.
		ImageView imageView = new ImageView(activity);
		imageView.setAdjustViewBounds(true);
		imageView.setLayoutParams(new Gallery.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		if (AppConfig.cinemaAlbums.size() > 0) {
			String picPath = ((AlbumInfo) AppConfig.cinemaAlbums.get(
					CommonVideoCinemaActivity.getRealIndex(cinemaActivity, position, items))).picPath;
			// The view is tagged with its position, and a GalleryImageCallback for the gallery and
			// position goes to the loader; a non-null result is shown at once.
			imageView.setTag(position);
			Drawable drawable = imageLoader.loadDrawable(picPath, new GalleryImageCallback(gallery, position));
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
			}
			// onItemShown is called only for an index from 0 up to just below the items size.
			if (CommonVideoCinemaActivity.getRealIndex(cinemaActivity, position, items) >= 0) {
				int index = CommonVideoCinemaActivity.getRealIndex(cinemaActivity, position, items);
				if(index < items.size()) {
					CommonVideoCinemaActivity.onItemShown(cinemaActivity, index);
				}
			}
		}
		return imageView;
	}
}
