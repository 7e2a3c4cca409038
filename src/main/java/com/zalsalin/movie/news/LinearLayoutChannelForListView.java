/*
 * Renders each item of a ChannelListAdapter as a direct child of a LinearLayout, with no view
 * reuse. setAdapter builds all rows at once, and addItems adds a range later. Each row gets full
 * width, wrap-content height, its position as id, the stored touch listener and the click listener
 * field, which no setter here changes from null.
 */
package com.zalsalin.movie.news;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ChannelListAdapter;

public class LinearLayoutChannelForListView extends LinearLayout {
	private ChannelListAdapter adapter;
	private View.OnClickListener clickListener = null;
	private View.OnTouchListener touchListener = null;
	
	public LinearLayoutChannelForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LinearLayoutChannelForListView(Context context) {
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
			v.setOnClickListener(clickListener);
			v.setId(i);
			addView(v, i);
		}

		Log.v("LinearLayoutForListView ", count + "");
	}
	
	/**
	 * Adds positions offset through limit minus one at matching indexes, so the layout must
	 * already hold at least offset children, or addView throws.
	 */
	public void addItems(int offset, int limit) {
		for (int i = offset; i < limit; i++) {
			
			View v = adapter.getView(i, null, null);
			v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			
			v.setOnTouchListener(touchListener);
			v.setOnClickListener(clickListener);
			v.setId(i);
			addView(v, i);
		}						
	}
	
	public void setAdapter(ChannelListAdapter adapter){
		this.adapter = adapter;
		addAllItems();
	}
	
	public ChannelListAdapter getAdapter(){
		return adapter;
	}
	
	/**
	 * Stores the listener for rows instead of the layout itself; rows built earlier keep the
	 * listener they had.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		this.touchListener = listener;
	}
}
