/*
 * Banner gallery adapter whose items are drawable resource ids from
 * Recommend.getBannerDrawableIds. The count is the array length, and each getView builds a fresh
 * ImageView that fills the cell and stretches the image.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalsalin.recommend.Recommend;

/**
 * 精彩推荐banner图片广告适配器类
 *
 */
public class RecommendGalleryAdapter3 extends BaseAdapter {

	final Recommend recommend;
	private Context context;

	public RecommendGalleryAdapter3(Recommend recommend, Context c) {
		super();
		this.recommend = recommend;
		this.context = c;
	}

	@Override
	public int getCount() {
		// The array is fetched again on each call, and its length is the item count.
		return Recommend.getBannerDrawableIds(recommend).length;
	}

	@Override
	public Object getItem(int position) {
		// Both the item and the id are just the position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView image = new ImageView(context);
		// The position must lie within the id array.
		image.setImageResource( Recommend.getBannerDrawableIds(recommend)[position]);
		Gallery.LayoutParams lp;
		lp = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT);
		image.setLayoutParams(lp);
		// FIT_XY stretches the image to the cell, ignoring aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		return image;
	}

}
