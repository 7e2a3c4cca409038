/*
 * Feeds MoviePosterGallery with one ImageView per poster URL. Each getView also rewrites the
 * shared 1-based currentIndex and the page indicator text as a side effect, and asks the gallery's
 * image loader for the drawable, showing a default image until one is available.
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
import com.zalsalin.movie.filmdetail.MoviePosterGallery;

public class PosterGalleryAdapter extends BaseAdapter {
	final MoviePosterGallery gallery;
	private Context context;
	
	// 显示时默认被选中的背景色。
	int selectedBackground;

	public PosterGalleryAdapter(MoviePosterGallery moviePosterGallery, Context context) {
		super();
		this.gallery = moviePosterGallery;
		this.context = context;
	}

	@Override
	public int getCount() {
		return gallery.posters.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// currentIndex is 1-based and wraps past the end: with 4 posters, position 3 gives 4, and
		// position 4 gives 5, which becomes 1. The indicator shows whichever view was built last.
		gallery.currentIndex = position + 1;
		if(gallery.currentIndex>gallery.posters.size()){
			gallery.currentIndex = gallery.currentIndex-gallery.posters.size();
		}
		MoviePosterGallery.getPageIndicator(gallery).setText(new StringBuilder().append(gallery.currentIndex).append("/").append(gallery.posters.size()).toString());
		
		ImageView imageView = new ImageView(context);
		
		//set padding on left side to adjust gap between images
		imageView.setPadding(2, 0, 0, 0);

		//a negative position wraps around to the end of the list
		if(position < 0)
			position = gallery.posters.size() + position;
		
		// With 5 posters, a position of -1 becomes 4 and reads the last URL.
		String imageUrl = gallery.posters.get(position);
		Log.d("imageUrl", imageUrl);
		//position in tag for later use
		imageView.setTag(Integer.valueOf(position));
		// A null result means the image is not available yet, so the default ad drawable is shown.
		Drawable image = MoviePosterGallery.getImageLoader(gallery).loadDrawable(imageUrl, new ImageViewCallback(this, imageView));
		if(image == null){
			imageView.setImageDrawable(gallery.getResources().getDrawable(R.drawable.fm_cinema_ad_default));
		}else{
			imageView.setImageDrawable(image);
		}
		
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundResource(this.selectedBackground);
		// The size is fixed at 480 by 384 pixels.
		imageView.setLayoutParams(new Gallery.LayoutParams(480, 384));

		return imageView;
	}
}
