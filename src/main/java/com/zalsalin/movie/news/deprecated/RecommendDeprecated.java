/*
 * Shows a gallery of five placeholder items with a row of dot indicators above an album list.
 * onCreate wires the gallery adapter and fills the list. onStart builds the dots and the gallery
 * items. showPage keeps the focus text, currentIndex and the selected dot in step. wrapIndex maps
 * any non-negative gallery position into the item list's range.
 */
package com.zalsalin.movie.news.deprecated;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.view.SlowGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AlbumItem2;
import unnamed.CachedBitmapItem;
import unnamed.CommonUtils;
import unnamed.NewsListHolder;
import unnamed.RecommendGalleryAdapter2;

/**
 * 专辑
 * 
 * 
 */
public class RecommendDeprecated extends Activity {
	private ListView listView;
	
	private SlowGallery gallery;
	private RecommendGalleryAdapter2 galleryAdapter;
	private TextView focusInfo;
	private LinearLayout indicatorContainer;
	/**
	 * Remembers the selected dot so that showPage can clear it before selecting another.
	 */
	private ImageView currentIndicator;
	
	/**
	 * Assigned only in onStart, so showPage needs onStart to have run first.
	 */
	private List<CachedBitmapItem> items;
	
	private int currentIndex;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fm_news);
		
		int height = getWindowManager().getDefaultDisplay().getHeight();
		
		CommonUtils.pxToDp(this, 270);
		// Screen height in pixels less 119 dp converted to pixels.
		int heightOfAD = height - CommonUtils.dpToPx(this, 119);
		
		focusInfo = (TextView) findViewById(R.id.fm_image_focus_info);
		gallery = (SlowGallery) findViewById(R.id.fm_gallery);
		listView = (ListView) findViewById(R.id.album_listview);
		galleryAdapter = new RecommendGalleryAdapter2(this, this);
		gallery.setAdapter(galleryAdapter);
		
		loadAlbums();
	}
	
	/**
	 * Example: position 7 with 5 items gives 2. A null or empty list gives 0 and avoids dividing
	 * by zero. A negative i gives a negative result.
	 */
	private int wrapIndex(int i, List list) {
    	int s = 0;
    	if (list != null && list.size() > 0) {
    		s = i % list.size();
    	}
    	return s;
    }
	public static int wrapIndex(RecommendDeprecated activity, int i, List list) {
		return activity.wrapIndex(i, list);
	}
	
	private AlbumItem2 getAlbumItem(int position) {
		// The cast holds only after loadAlbums has set a NewsListHolder.
		NewsListHolder adapter=(NewsListHolder) listView.getAdapter();
		return (AlbumItem2)adapter.getItem(position);
	}
	
	public static AlbumItem2 getAlbumItem(RecommendDeprecated activity, int position) {
		return activity.getAlbumItem(position);
	}
	
	/**
	 * 加载专辑
	 */
	private void loadAlbums() {
		ArrayList<AlbumItem2> albumItems = new ArrayList<AlbumItem2>();
		CommonUtils.createAlbumData(this);
		List<HashMap<String, Object>> datas = CommonUtils.createAlbumData(this);
		for (int i =0; i<datas.size(); i++) {
			// The map keys and types are the same as for the album detail list. The score is
			// parsed from its text form.
			AlbumItem2 item = new AlbumItem2((Drawable)datas.get(i).get("album_icon1"), 
					(String) datas.get(i).get("album_name"),
					(String) datas.get(i).get("album_time"),
					Float.valueOf(datas.get(i).get("album_score").toString()));
			albumItems.add(item);
		}
		NewsListHolder adapter = new NewsListHolder(this, albumItems);
		listView.setAdapter(adapter);
	}
	
	
	
	private void createIndicators() {
		indicatorContainer = (LinearLayout) findViewById(R.id.fm_switcherbtn_container);
		
		// Five dots, matching the five items that onStart builds.
		for (int i=0; i<5; i++) {
			ImageView dot = new ImageView(this);
			dot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			dot.setBackgroundResource(R.drawable.fm_image_switcher_btn_bg);
			indicatorContainer.addView(dot);
		}
	}
	
	private void showPage(int index) {
		// index must be valid for items. Passing it through wrapIndex gives such a value.
		focusInfo.setText(items.get(index).getText());
		
		currentIndex = index;
		
		if (currentIndicator != null) {
			currentIndicator.setSelected(false);
		}
		currentIndicator = (ImageView) indicatorContainer.getChildAt(index);
		// getChildAt returns null for an index past the last dot, and then no dot is selected.
		if (currentIndicator != null) {
			currentIndicator.setSelected(true);
		}
	}
	
	public static void showPage(RecommendDeprecated activity, int index) {
		activity.showPage(index);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		createIndicators();
		
		List<CachedBitmapItem> items = new ArrayList<CachedBitmapItem>();
		for (int i=0; i<5; i++) {
			CachedBitmapItem item = new CachedBitmapItem();
			item.setText("哈哈哈" + i);
			items.add(item);
		}
		// Stored in the field so that showPage reads the same list the gallery adapter gets.
		this.items = items;
		
		galleryAdapter.setItems(items);
		galleryAdapter.notifyDataSetChanged();
		// Starts the gallery on the first of the five items.
		gallery.setSelection(0);
		
	}
}
