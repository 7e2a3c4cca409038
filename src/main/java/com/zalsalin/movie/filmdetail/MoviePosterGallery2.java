/*
 * Poster gallery screen with a return button and analytics hooks. onCreate inflates the layout,
 * and initViews reads the starting index and poster list from the intent and wires the views. A
 * PosterGalleryAdapter2, given this activity and the gallery, fills the SlowGallery, which is then
 * moved to the starting index. The adapter is kept in a field so that onStart can refresh it
 * whenever posters is non-empty. Unlike MoviePosterGallery, no image loader is made here; it
 * arrives only through setImageLoader.
 */
package com.zalsalin.movie.filmdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.view.SlowGallery;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;

import unnamed.GalleryHandler;
import unnamed.ImageLoader;
import unnamed.PosterGalleryAdapter2;

public class MoviePosterGallery2 extends Activity implements View.OnClickListener{
	
	public static TextView getPageIndicator(MoviePosterGallery2 m){
		return m.pageIndicator;
	}
	Intent intent;
	public int currentIndex;
	private TextView titleView;

	private TextView pageIndicator;
	private ImageView returnButton;
	int currentPicNum = 0;
	public ArrayList<String> posters= new ArrayList<String>();
	Handler handler = new GalleryHandler(this);
	private ImageLoader imageLoader;

	private PosterGalleryAdapter2 posterAdapter;
	
	private void initViews() {
		intent = this.getIntent();
		currentPicNum = intent.getIntExtra("currentpicnum", 0);
		posters = intent.getStringArrayListExtra("posters");
		
		pageIndicator = (TextView) findViewById(R.id.fm_textView);
		titleView = (TextView) findViewById(R.id.fm_top_titlebar_tv);
		titleView.setText(R.string.fm_film_haibao);
		returnButton = (ImageView)findViewById(R.id.fm_return_btn);
		returnButton.setOnClickListener(this);
	}
	
	/**
	 * imageLoader starts null and is only assigned here, so getImageLoader returns null until some
	 * caller sets it.
	 */
	public static void setImageLoader(MoviePosterGallery2 m, ImageLoader loader){
		m.imageLoader = loader;
	}
	public static ImageLoader getImageLoader(MoviePosterGallery2 m){
		return m.imageLoader;
	}
	@Override
    public void onClick(View v) {
        // Only the return button is handled; clicks from any other view are ignored.
        switch(v.getId()){
        case R.id.fm_return_btn:
        	finish();
        	break;
        }
    }	
	@Override
	public void onCreate(Bundle savedInstanceState)  
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题栏
			
		setContentView(R.layout.fm_movie_poster_gallery);
			
		
	        initViews();
	        SlowGallery slowGallery = (SlowGallery) findViewById(R.id.fm_gallery);
	        // Kept in a field because onStart needs the same adapter instance to refresh it.
	        posterAdapter = new PosterGalleryAdapter2(this, this, slowGallery);
	        slowGallery.setAdapter(posterAdapter);
	        Log.d("defalutNum", ""+currentPicNum);
	        slowGallery.setSelection(currentPicNum);
	}
        
      @Override
	 public void onResume() {
          super.onResume();
      	  // Paired with the onPause call so the analytics agent can record each period the screen
      	  // is in the foreground.
      	  MobclickAgent.onResume(this); 
      	
      }

      @Override
	 public void onPause() {
	       super.onPause();
	       MobclickAgent.onPause(this);
	 }
      
      @Override
      protected void onStart() {
      	super.onStart();
      	// onStart runs after onCreate and again each time the activity returns from being stopped.
      	// Each time it has posters, the gallery is asked to redraw its items.
      	if(!posters.isEmpty()){
			posterAdapter.notifyDataSetChanged();
		}
      }
}
