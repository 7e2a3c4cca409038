/*
 * Lays out every item of a PreviewAdapter as a direct child of this LinearLayout. setAdapter
 * stores the adapter and immediately adds one view per item, wiring the recorded touch and click
 * listeners and using the position as the view id.
 */
package com.zalsalin.movie.filmdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.PreviewAdapter;

/**
 * 适应预告片的LinearLayout
 */
public class LinearLayoutPreviewForListView extends LinearLayout {

	private PreviewAdapter adapter;
	private android.view.View.OnClickListener clickListener = null;
	private android.view.View.OnTouchListener touchListener = null;

	public LinearLayoutPreviewForListView(Context context) {
		super(context);
	}

	public LinearLayoutPreviewForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds count views after any existing children. Calling it twice doubles the rows, because
	 * nothing is removed first.
	 */
	public void populateViews() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View itemView = adapter.getView(i, null, null);
			itemView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			itemView.setOnTouchListener(touchListener);
			itemView.setOnClickListener(clickListener);
			// With ids equal to positions, for example 0, 1, 2 for three previews, a shared
			// listener can find the item from getId().
			itemView.setId(i);
			this.addView(itemView, i);
		}
		Log.v("LinearLayoutPreviewForListView ", "" + count);
	}

	public void setAdapter(PreviewAdapter adapter) {
		this.adapter = adapter;
		populateViews();
	}

	@Override
	public void setOnTouchListener(android.view.View.OnTouchListener l) {
		// Only stores the listener for future children; the layout itself is never given it, since
		// super is skipped.
		this.touchListener = l;
	}

}
