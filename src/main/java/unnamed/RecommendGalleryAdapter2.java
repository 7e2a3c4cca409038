/*
 * Endless gallery over CachedBitmapItem pictures for RecommendDeprecated. Positions are wrapped
 * into the item list by RecommendDeprecated.wrapIndex. Each built view shows its bitmap and tells
 * the activity which page is showing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalsalin.movie.news.deprecated.RecommendDeprecated;

import java.util.ArrayList;
import java.util.List;

public class RecommendGalleryAdapter2 extends BaseAdapter {
  final RecommendDeprecated activity;
	private List items = new ArrayList();

  private Activity activity2;
  public RecommendGalleryAdapter2(final RecommendDeprecated activity, Activity activity2) {
    this.activity = activity;
    this.activity2 = activity2;
  }

  public void setItems(List bitmapItems) {
    this.items.clear();
    this.items.addAll(bitmapItems);
  }
	@Override
	public int getCount() {
		// The unbounded count relies on wrapIndex to map any position into items.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
	  // getItem throws when items is empty, because get is then called on an empty list.
	  return items.get(RecommendDeprecated.wrapIndex(activity, position, items));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Activity activity = activity2;
		// Create a ImageView programmatically.
		ImageView i = new ImageView(activity);
		i.setAdjustViewBounds(true);
		i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT));
		final RecommendDeprecated g = this.activity;
		final List list = items;
		// A negative index or one past the end leaves the ImageView blank and skips showPage.
		if (RecommendDeprecated.wrapIndex(g, position, list) >= 0) {
		  final int pageIndex = RecommendDeprecated.wrapIndex(g, position, list);
          if (pageIndex < this.items.size()) {
            // Items must be CachedBitmapItem instances, or this cast fails.
            i.setImageBitmap(((CachedBitmapItem) list.get(pageIndex)).getBitmap());
            RecommendDeprecated.showPage(g, pageIndex);
          }
        }

        return i;
      }
    }
