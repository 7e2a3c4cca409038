/*
 * The same list-in-a-LinearLayout as the album version but fed by a ChannelAdapter: setAdapter at
 * once builds one view per position, tags it with its position as id and adds it. The touch
 * listener must be set before setAdapter, since it is copied into each row as built and the layout
 * itself keeps none.
 */
package com.zalsalin.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ChannelAdapter;

public class LinearLayoutChannelForListView extends LinearLayout {

	private ChannelAdapter adapter;

	private OnClickListener clickListener = null;
	private OnTouchListener touchListener = null;

	public LinearLayoutChannelForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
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
		Log.v("LinearLayoutForListView ", count + "");
	}
	
	public void setAdapter(ChannelAdapter adapter)
	{
		this.adapter = adapter;
		this.addAllItems();
	}

	public LinearLayoutChannelForListView(Context context) {
		super(context);
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		this.touchListener = l;
	}

	
}
