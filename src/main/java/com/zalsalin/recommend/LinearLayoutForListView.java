/*
 * A LinearLayout that builds rows from an ImageHost adapter on demand: addItemsInRange asks for a
 * fresh view per position from start up to end, gives it the stored listeners and its position as
 * id, and inserts it at that index. setOnTouchListener only records the listener for rows built
 * later.
 */
package com.zalsalin.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ImageHost;

public class LinearLayoutForListView extends LinearLayout {

	private ImageHost adapter;

	private OnClickListener clickListener = null;
	private OnTouchListener touchListener = null;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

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

	public LinearLayoutForListView(Context context) {
		super(context);
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		this.touchListener = l;
	}

	public ImageHost getAdapter() {
		return adapter;
	}

}
