/*
 * Full-screen poster gallery. onCreate hides the title bar, inflates the layout, then initViews
 * reads the starting index and poster list from the launching intent and builds the image loader.
 * A SlowGallery then gets a PosterGalleryAdapter built from this activity and is scrolled to the
 * starting index. The static accessors give code outside the class the private page indicator and
 * image loader; the handler is also constructed with this activity.
 */
package com.zalsalin.movie.filmdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.view.SlowGallery;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.PosterGalleryAdapter;
import unnamed.PosterGalleryHandler;

public class MoviePosterGallery extends Activity

{
	public static TextView getPageIndicator(MoviePosterGallery m) {
		return m.pageIndicator;
	}

	Intent intent;

	public int currentIndex;
	private TextView titleView;

	private TextView pageIndicator;
	int currentPicNum = 0;
	public ArrayList<String> posters = new ArrayList<String>();
	Handler handler = new PosterGalleryHandler(this);
	private ImageLoader imageLoader;

	private void initViews() {
		intent = this.getIntent();
		currentPicNum = intent.getIntExtra("currentpicnum", 0);
		// Replaces the empty default list with the intent's list; a missing "posters" extra makes
		// this null.
		posters = intent.getStringArrayListExtra("posters");
		imageLoader = new ImageLoader("?dpi=480X384");
		pageIndicator = (TextView) findViewById(R.id.fm_textView);
		titleView = (TextView) findViewById(R.id.fm_top_titlebar_tv);
		titleView.setText(R.string.fm_film_haibao);
	}

	public static ImageLoader getImageLoader(MoviePosterGallery m) {
		return m.imageLoader;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.fm_movie_poster_gallery);

		// Must follow setContentView, because its findViewById calls need the inflated layout. It
		// runs before the adapter is created, so posters and the loader are already set.
		initViews();
		SlowGallery slowGallery = (SlowGallery) findViewById(R.id.fm_gallery);
		slowGallery.setAdapter(new PosterGalleryAdapter(this, this));
		Log.d("defalutNum", "" + currentPicNum);
		// With no "currentpicnum" extra the index is 0, the first poster.
		slowGallery.setSelection(currentPicNum);

	}

}
