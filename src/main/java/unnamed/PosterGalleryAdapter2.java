/*
 * Gallery adapter over MoviePosterGallery2's poster URL list. Each getView builds a new ImageView,
 * updates the shared 1-based currentIndex and the "n/total" page indicator, and shows a default
 * image until a cached or loaded drawable replaces it. Building the adapter installs a new
 * ImageLoader into the gallery.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.MoviePosterGallery2;
import com.zalsalin.movie.view.SlowGallery;

public class PosterGalleryAdapter2 extends BaseAdapter
{

	private Context context;
	final MoviePosterGallery2 gallery;
	int backgroundRes;
	SlowGallery galleryView;

	public PosterGalleryAdapter2(MoviePosterGallery2 gallery, Context c, SlowGallery galleryView)
	{
		super();
		this.gallery = gallery;
		this.context = c;
		this.galleryView = galleryView;
		// Constructing the adapter replaces the gallery's image loader, using a fixed string
		// argument.
		MoviePosterGallery2.setImageLoader(gallery, new ImageLoader("?dpi=480X384"));
	}

	@Override
	public int getCount()
	{
		return (gallery.posters.size());
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the URL.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	// create a new ImageView for each item referenced by the Adapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Log.d("imageUrl", "getView()");

		// 1-based index that wraps past the end; with 5 posters, position 4 gives 5 and position 5
		// gives 6, then 1.
		gallery.currentIndex = position + 1;
		if (gallery.currentIndex > gallery.posters.size())
		{
			gallery.currentIndex -= gallery.posters.size();
		}
		// The indicator shows the most recently bound position, which need not be the centred one.
		MoviePosterGallery2.getPageIndicator(gallery).setText(gallery.currentIndex + "/" + gallery.posters.size());

		// convertView is ignored and a new view is built for every call.
		ImageView i = new ImageView(context);
		i.setAdjustViewBounds(true);
		Gallery.LayoutParams lp;
		lp = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT);
		i.setLayoutParams(lp);

		i.setImageResource(R.drawable.fm_cinema_ad_default);
		Log.d("imageUrl", "i is not null");

		i.setPadding(2, 0, 0, 0);

		// A negative position counts back from the end; with 5 posters, -1 becomes 4.
		if (position < 0)
		{
			position = gallery.posters.size() + position;
		}

		String imageUrl = (String) gallery.posters.get(position);
		Log.d("imageUrl", imageUrl);

		// The tag and the callback both get the normalized position.
		i.setTag(position);
		Drawable cachedImage = MoviePosterGallery2.getImageLoader(gallery).loadDrawable(imageUrl, new TagImageCallback2(this, position));
		if (cachedImage != null)
		{
			Log.d("imageUrl", "cachedImage is not null ");
			i.setImageDrawable(cachedImage);
		}
		else
		{
			Log.d("imageUrl", "cachedImage is null ");
		}
		i.setScaleType(ImageView.ScaleType.FIT_XY);

		// backgroundRes defaults to 0, which setBackgroundResource treats as no background.
		i.setBackgroundResource(backgroundRes);
		return i;
	}
}
