/*
 * Feeds a Gallery with bitmaps from a local copy of items, reporting a near-endless count. Every
 * position is turned into a list index by RecommendDeprecated.computeWrappedIndex, and each bound
 * index is also passed to RecommendDeprecated.selectFocusItemFrom.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalsalin.recommend.deprecated.RecommendDeprecated;

import java.util.ArrayList;
import java.util.List;

public class RecommendGalleryAdapter extends BaseAdapter {

	private Activity activity;
	private List items = new ArrayList();

	final RecommendDeprecated recommend;

	public RecommendGalleryAdapter(RecommendDeprecated recommend, Activity activity) {
		super();
		this.recommend = recommend;
		this.activity = activity;
	}

	/**
	 * Clears the list and copies the given entries in, so later changes to the caller's list are
	 * not seen here.
	 */
	public void setItems(List infos) {
		items.clear();
		items.addAll(infos);
	}

	/**
	 * With Integer.MAX_VALUE as the count, the gallery can scroll far in either direction;
	 * computeWrappedIndex maps each position back into items.
	 */
	@Override
	public int getCount() {
		// 获取最大值
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return items.get(RecommendDeprecated.computeWrappedIndex(recommend, position, items));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity context = activity;
		// A new ImageView is made on each call, and convertView is never reused.
		ImageView imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		imageView.setLayoutParams(new Gallery.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// A negative index, or one at or past items.size() (for example with an empty list),
		// returns a blank image view without touching the focus item.
		if (RecommendDeprecated.computeWrappedIndex(recommend, position, items) >= 0) {
			int wrappedIndex = RecommendDeprecated.computeWrappedIndex(recommend, position, items);
			if (wrappedIndex < items.size()) {
				imageView.setImageBitmap(((ThumbnailItem) items
						.get(wrappedIndex)).getBitmap());
				RecommendDeprecated.selectFocusItemFrom(recommend, wrappedIndex);
			}

		}
		return imageView;
	}

}
