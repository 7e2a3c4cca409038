/*
 * Fills a LinearLayout with one child view per item of a PosterListAdapter, instead of recycling
 * views the way a ListView would. setAdapter stores the adapter and at once adds every item view.
 * Each view gets the stored touch and click listeners and its position as its id. The overridden
 * setOnTouchListener only records the listener for children made later, so it must be called
 * before setAdapter to reach them.
 */
package com.zalsalin.movie.filmdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.PosterListAdapter;

/**
 * 适应做图集的LinearLayout
 */
public class LinearLayoutMoviePosterForListView extends LinearLayout {

	private PosterListAdapter adapter;
	private android.view.View.OnClickListener clickListener = null;
	private android.view.View.OnTouchListener touchListener = null;


	public LinearLayoutMoviePosterForListView(Context context) {
		super(context);
	}

	public LinearLayoutMoviePosterForListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	
	/**
	 * Appends views without removing old ones, so a second call adds another copy of every item.
	 * No view is offered to the adapter for reuse.
	 */
	public void populateViews() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View itemView = adapter.getView(i, null, null);
			itemView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			itemView.setOnTouchListener(touchListener);
			itemView.setOnClickListener(clickListener);
			// Ids run 0..count-1, so one shared listener can tell which item was touched from
			// getId().
			itemView.setId(i);
			this.addView(itemView, i);
		}
		Log.v("LinearLayoutMoviePosterForListView ", ""+count);
	}


	public void setAdapter(PosterListAdapter adapter) {
		this.adapter = adapter;
		populateViews();
	}

	@Override
	public void setOnTouchListener(android.view.View.OnTouchListener l) {
		// super is not called, so the layout itself gets no touch listener; the listener only
		// reaches children added by a later populateViews.
		this.touchListener = l;
	}
}
