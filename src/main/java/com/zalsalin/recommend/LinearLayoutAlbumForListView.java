/*
 * A LinearLayout that stands in for a list: it asks its RecommendAlbumAdapter for a fresh view per
 * position and adds each as a child, so every row stays built with no recycling. The click and
 * touch listeners must be set before setAdapter or addItemsInRange, because they are copied into
 * rows as those are built; the overridden setOnTouchListener keeps the layout itself free of a
 * touch listener.
 */
package com.zalsalin.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.RecommendAlbumAdapter;

public class LinearLayoutAlbumForListView extends LinearLayout {

	private RecommendAlbumAdapter adapter;

	private OnClickListener clickListener = null;
	private OnTouchListener touchListener = null;

	public LinearLayoutAlbumForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Each row takes its position as view id and is inserted at that child index.
	 */
	public void addAllItems()
	{
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View view = adapter.getView(i, null, null);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			view.setOnTouchListener(touchListener);
			view.setOnClickListener(clickListener);
			view.setId(i);
			this.addView(view,i);
		}
		Log.v("LinearLayoutAlbumForListView ", count + "");
	}

	/**
	 * Adds positions start up to end minus one; start must not exceed the current child count, or
	 * addView is given an index past the end.
	 */
	public void addItemsInRange(int start, int end)
	{
		for (int i = start; i < end; i++) {
			View view = adapter.getView(i, null, null);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			view.setOnTouchListener(touchListener);
			view.setOnClickListener(clickListener);
			view.setId(i);
			this.addView(view,i);
		}
	}
	
	public void setAdapter(RecommendAlbumAdapter adapter)
	{
		this.adapter = adapter;
		this.addAllItems();
	}

	public void setItemClickListener(OnClickListener listener)
	{
		this.clickListener = listener;
	}

	public LinearLayoutAlbumForListView(Context context) {
		super(context);
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		this.touchListener = l;
	}

	public RecommendAlbumAdapter getAdapter() {
		return adapter;
	}

}
