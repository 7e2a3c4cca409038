/*
 * Shows one news item received through Intent extras: its title and description, plus a looping
 * image gallery when it has images. onCreate reads the item and column, then bindViews wires the
 * views; onStart loads the images into the gallery each time the screen starts. The return button
 * and the back key both go to the search page when ColumnState records one, and otherwise to the
 * recommend page.
 */
package com.zalsalin.movie.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.view.ZalsalinScrollView;
import com.zalsalin.movie.view.SlowGallery;
import com.mobclick.android.MobclickAgent;

import java.util.List;

import unnamed.ColumnState;
import unnamed.NewsPlayClickListener;
import unnamed.NewsGalleryAdapter2;
import unnamed.VideoHub;
import unnamed.ScrollListener;
import unnamed.NewsItem;
import unnamed.VideoColumn;

public class NewsDetailActivity extends Activity implements View.OnClickListener,ScrollListener{
	private ImageView returnButton ;
	private TextView  titleText;
	private SlowGallery gallery;
	private TextView descriptionText;
	private NewsGalleryAdapter2 galleryAdapter;
	private List itemList;
	private ZalsalinScrollView scrollView;
	private NewsItem newsItem;
	private VideoColumn currentColumn;
	/**
	 * Wraps a gallery position by modulo, e.g. 27 with 4 images gives 3; a null or empty list
	 * gives 0.
	 */
	private int wrapIndex(int index, List items) {
		if (items != null && items.size() > 0) {
			return index % items.size();
		} else {
			return 0;
		}
	}
	/**
	 * These static accessors let helper classes read this instance's private state.
	 */
	public static  int wrapIndexFor(NewsDetailActivity instance,int index, List items) {
		return instance.wrapIndex(index, items);
	}
	public static NewsItem getNewsItem(NewsDetailActivity instance) {
		return instance.newsItem;
	}
	public static VideoColumn getCurrentColumn(NewsDetailActivity instance) {
		return instance.currentColumn;
	}
	/**
	 * Requires newsItem to be non-null, so it must run after the extras are read. The adapter is
	 * created only when the item has images, and onStart checks the same condition before using
	 * it.
	 */
	private void bindViews() {
		
		returnButton = (ImageView)findViewById(R.id.fm_return_btn_second);
		returnButton.setOnClickListener(this);		
		scrollView = (ZalsalinScrollView)findViewById(R.id.fm_news_detail_ScrollView);		
		scrollView.setListener(this);
		descriptionText = (TextView)findViewById(R.id.fm_news_detail_description);
		titleText = (TextView)findViewById(R.id.fm_second_class_titlebar);
		titleText.setText(newsItem.getTitle());		
		descriptionText.setText(newsItem.getDescription());
		gallery = (SlowGallery)findViewById(R.id.fm_news_detail_gallery);
		gallery.setOnItemClickListener(new NewsPlayClickListener(this));
		if(newsItem.getImages()!=null && newsItem.getImages().size()>0){
			galleryAdapter = new NewsGalleryAdapter2(this,this,gallery);
			gallery.setAdapter(galleryAdapter);			
		}		
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_news_detail);
        
        // Both extras must hold Serializable objects of these types, or the casts fail.
        newsItem = (NewsItem)getIntent().getSerializableExtra("newsDomain");
        currentColumn = (VideoColumn)getIntent().getSerializableExtra("current_column");
        bindViews();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean  rj = false;
		switch(keyCode){
			case KeyEvent.KEYCODE_MENU:
				// Only the first press shows the columns, and repeats fall through to default
				// handling.
				if(event.getRepeatCount() == 0) {
					VideoHub.sendShowColumns(this);
					return true;
				}
				rj = super.onKeyDown(keyCode, event);
				break;
			case KeyEvent.KEYCODE_BACK:
				if(ColumnState.searchPage!=null) {
					ColumnState.backToSearch(ColumnState.searchPage);
				}else {
					ColumnState.backToRecommend(ColumnState.recommendPage);
				}
				
				// Back is always consumed, so the default handler never finishes the activity.
				return true;
			default:
				rj = super.onKeyDown(keyCode, event);
				break;
		}
		return rj;
	}
	

	 
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		
			case R.id.fm_return_btn_second:
				
				if(ColumnState.searchPage!=null) {
					ColumnState.backToSearch(ColumnState.searchPage);
				}else {
					ColumnState.backToRecommend(ColumnState.recommendPage);
				}
				break;
		}
	}
	
	@Override
	public void onScroll(ZalsalinScrollView v, int x, int y, int oldx, int oldy) {
		// Every scroll hides the columns.
		VideoHub.sendHideColumns(this);
	}

	@Override
	public void onPause() {
	    super.onPause();	    
	    MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {	
		
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStart() {

		super.onStart();
		if(newsItem.getImages()!=null && newsItem.getImages().size()>0){
			itemList = newsItem.getImages();
			galleryAdapter.setItems(itemList);
			galleryAdapter.notifyDataSetChanged();
			// Starts at images*10, e.g. 40 for 4 images, which wrapIndex maps to image 0.
			gallery.setSelection(newsItem.getImages().size()*10);
			
		}
	}

}
