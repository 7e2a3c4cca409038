/*
 * Renders each item of a NewsAlbumAdapter as a direct child of a LinearLayout, with no view reuse.
 * setAdapter builds all rows at once, and addItems adds a range later. Each row gets full width,
 * wrap-content height, its position as id and the stored touch listener, but no click listener.
 */
package com.zalsalin.movie.news;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import unnamed.NewsAlbumAdapter;

public class LinearLayoutForListView extends LinearLayout {
	private NewsAlbumAdapter adapter;
	private View.OnClickListener clickListener = null;
	private View.OnTouchListener touchListener = null;
	
	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LinearLayoutForListView(Context context) {
		super(context);
	}
	
	public void addAllItems() {
		
		// Relies on setAdapter having stored the adapter first; a null adapter throws here.
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			
			View v = adapter.getView(i, null, null);
			v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			v.setOnTouchListener(touchListener);
			v.setId(i);
			addView(v, i);
		}

		Log.v("LinearLayoutForListView ", count + "");
	}
	
	/**
	 * Adds positions offset through limit minus one at matching indexes; offset 5 with limit 9
	 * adds four rows. The layout must already hold at least offset children, or addView throws.
	 */
	public void addItems(int offset, int limit) {
		for (int i = offset; i < limit; i++) {
			
			View v = adapter.getView(i, null, null);
			v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			
			v.setOnTouchListener(touchListener);
			v.setId(i);
			addView(v, i);
		}						
	}
	
	public void setAdapter(NewsAlbumAdapter adapter){
		this.adapter = adapter;
		addAllItems();
	}
	
	/**
	 * Returned as BaseAdapter, so callers see only the base adapter methods.
	 */
	public BaseAdapter getAdapter(){
		return adapter;
	}
	
	/**
	 * Stores the listener for future rows instead of attaching it to the layout; it must be set
	 * before setAdapter for the initial rows to get it.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		this.touchListener = listener;
	}
}
