/*
 * Lays out every row of a CinemaAlbumAdapter as a child of a LinearLayout. setAdapter stores the
 * adapter and at once builds all rows through addAllItems, and addItems appends a further range of
 * positions. The touch and click listeners are kept in fields and copied onto each row as it is
 * built, so they must be set before the rows they should reach.
 */
package com.zalsalin.movie.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.CinemaAlbumAdapter;

/**
 * A LinearLayout that takes its rows from an adapter, used where a real ListView cannot sit inside
 * a scroll view. All rows stay inflated, with no recycling.
 */
public class LinearLayoutCinemaForListView extends LinearLayout {
	/**
	 * Must be set by setAdapter before addAllItems or addItems runs, since both read its count or
	 * rows.
	 */
	private CinemaAlbumAdapter adapter;
	private View.OnClickListener clickListener = null;
	private View.OnTouchListener touchListener = null;
	
	public LinearLayoutCinemaForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LinearLayoutCinemaForListView(Context context) {
		super(context);
	}
	
	/**
	 * Builds positions 0 to getCount()-1 in order; an adapter with a count of 0 adds no rows.
	 */
	public void addAllItems() {
		
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			
			// Views are never recycled, so every row is built fresh.
			View v = adapter.getView(i, null, null);
			v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			// A null field leaves the row without a listener, which is the state until
			// setOnTouchListener or setClickListener is called.
			v.setOnTouchListener(touchListener);
			v.setOnClickListener(clickListener);
			// Row ids equal adapter positions. Click handlers can rely on that to find the item.
			v.setId(i);
			// The loop runs upward from zero, so inserting at index i keeps children in adapter
			// order.
			addView(v, i);
		}

		Log.v("LinearLayoutCinemaForListView ", count + "");
	}
	
	/**
	 * Appends positions offset to limit-1, with limit exclusive. addView at index i assumes offset
	 * equals the current child count.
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
	
	/**
	 * Adding rows at once means listeners must be set before this call, or the rows never get
	 * them.
	 */
	public void setAdapter(CinemaAlbumAdapter adapter){
		this.adapter = adapter;
		addAllItems();
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		// Like the touch listener, this reaches only rows built after the call.
		this.clickListener = clickListener;
	}
	
	public CinemaAlbumAdapter getAdapter(){
		return adapter;
	}
	
	/**
	 * Stores the listener for rows only; the layout itself gets no touch listener.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		this.touchListener = listener;
	}
}
