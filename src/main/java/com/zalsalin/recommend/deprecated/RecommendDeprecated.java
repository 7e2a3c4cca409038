/*
 * Shows a gallery of five placeholder focus items with a row of indicator images above a list of
 * sample albums. onCreate binds the gallery adapter and loads the album list, while onStart adds
 * the indicators and fills the gallery on every start. selectFocusItem keeps the caption,
 * currentIndex and the selected indicator in step, and wrapIndex maps a position into the item
 * range. Code outside the class reaches both through static helpers.
 */
package com.zalsalin.recommend.deprecated;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.view.SlowGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AlbumItem2;
import unnamed.AppUtils;
import unnamed.RecommendAlbumAdapter3;
import unnamed.RecommendGalleryAdapter;
import unnamed.ThumbnailItem;

public class RecommendDeprecated extends Activity{
	
	/**
	 * The items currently in the gallery; selectFocusItem reads their titles by index.
	 */
	private List focusItems;
	private int currentIndex;
	private RecommendGalleryAdapter galleryAdapter;
	private SlowGallery gallery;
	/**
	 * The last indicator marked selected, kept so it can be unmarked when another is chosen; null
	 * before the first selection.
	 */
	private ImageView selectedIndicator;
	private LinearLayout switcherContainer;
	private TextView imageFocusInfo;
	
	private ListView listView;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend);
		
		int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
		AppUtils.pxToDp(this, 270.0f);
		int listViewHeight = windowHeight - AppUtils.dpToPx(this, 111+8);
		
		imageFocusInfo = (TextView)findViewById(R.id.image_focus_info);
		gallery = (SlowGallery)findViewById(R.id.gallery);
		listView = (ListView)findViewById(R.id.album_listview);
		
		galleryAdapter = new RecommendGalleryAdapter(this, this);
		gallery.setAdapter(galleryAdapter);
		
		loadAlbums();
	}
	
	protected void onStart(){
		super.onStart();
		
		initSwitcherButtons();
		
		// Five placeholder items, each titled with a fixed prefix plus its index, and each
		// decoding the same raw drawable into a separate bitmap.
		List focusItems = new ArrayList();
		for(int i=0;i<5;++i){
			ThumbnailItem item = new ThumbnailItem();
			item.setTitle("\u54c8\u54c8\u54c8"+i);
			item.setBitmap(BitmapFactory.decodeStream(RecommendDeprecated.this.getResources().openRawResource(R.drawable.album_bf)));
			focusItems.add(item);
		}
		// Stored in the field as well, so selectFocusItem reads the same list the gallery shows.
		this.focusItems = focusItems;
		
		galleryAdapter.setItems(focusItems);
		galleryAdapter.notifyDataSetChanged();
		
		gallery.setSelection(0);
	}
	
	/**
	 * Looks up switcherContainer and appends five indicators, one per focus item. selectFocusItem
	 * depends on this having run.
	 */
	private void initSwitcherButtons(){
		
		switcherContainer = (LinearLayout)findViewById(R.id.switcherbtn_container);
		
		for(int i=0;i<5;++i){
			ImageView switcherBtn = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			switcherBtn.setLayoutParams(layoutParams);
			switcherBtn.setBackgroundResource(R.drawable.image_switcher_btn_bg);
			switcherContainer.addView(switcherBtn);
		}
	}
	
	/**
	 * Returns index modulo the item count, or 0 for a null or empty list. Index 7 with 5 items
	 * gives 2, and since Java's % keeps the sign, -3 gives -3.
	 */
	private int wrapIndex(int index, List focusItems){
		return focusItems != null&&focusItems.size()>0?index%focusItems.size():0;
	}
	
	/**
	 * The index must lie inside focusItems, or get throws. getChildAt returns null for a position
	 * with no indicator, which the null check skips, leaving no indicator selected.
	 */
	private void selectFocusItem(int index){
		imageFocusInfo.setText(((ThumbnailItem)focusItems.get(index)).getTitle());
		
		currentIndex = index;
		
		if(selectedIndicator!=null){
			selectedIndicator.setSelected(false);
		}
		
		ImageView indicator = (ImageView) switcherContainer.getChildAt(index);
		
		selectedIndicator = indicator;
		if(selectedIndicator!=null){
			selectedIndicator.setSelected(true);
		}
	}
	
	/**
	 * buildSampleAlbums runs twice and only the second result is used.
	 */
	private void loadAlbums(){
		ArrayList thumbnailItems = new ArrayList();
		AppUtils.buildSampleAlbums(this);
		List<HashMap<String, Object>> loadedAlbums = AppUtils.buildSampleAlbums(this);
		
		for(int i=0;i<loadedAlbums.size();++i){
			thumbnailItems.add(new AlbumItem2((Drawable)loadedAlbums.get(i).get("album_icon1"), (String)loadedAlbums.get(i).get("album_name"), (String)loadedAlbums.get(i).get("album_time"), Float.valueOf(loadedAlbums.get(i).get("album_score").toString()).floatValue()));
		}
		
		RecommendAlbumAdapter3 adapter2 = new RecommendAlbumAdapter3(this,thumbnailItems);
		listView.setAdapter(adapter2);
	}
	
	private AlbumItem2 getAlbumItem(int position){
		
		// Casts the list's adapter back to RecommendAlbumAdapter3, which only loadAlbums sets.
		return (AlbumItem2) ((RecommendAlbumAdapter3)listView.getAdapter()).getItem(position);
	}
	
	/**
	 * Static bridges that let code outside the class call the private index, selection and item
	 * methods.
	 */
	public static int computeWrappedIndex(RecommendDeprecated recommend, int index, List focusItems){
		return recommend.wrapIndex(index, focusItems);
	}
	
	public static void selectFocusItemFrom(RecommendDeprecated recommend, int index){
		recommend.selectFocusItem(index);
	}
	
	public static AlbumItem2 getAlbumItemFrom(RecommendDeprecated activity, int position){
		return activity.getAlbumItem(position);
	}
}
