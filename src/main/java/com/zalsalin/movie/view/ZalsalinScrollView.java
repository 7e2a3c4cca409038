/*
 * ScrollView that forwards each scroll change to an optional ScrollListener. It also exposes
 * computeVerticalScrollRange, the content height against which the scroll offset can be judged.
 */
package com.zalsalin.movie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ScrollListener;

public class ZalsalinScrollView  extends ScrollView{

	
	private ScrollListener listener = null;
	
	public ZalsalinScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZalsalinScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZalsalinScrollView(Context context) {
		super(context);
	}
	
	public int getScrollRange() {
		return computeVerticalScrollRange();
	}
	
	public void setListener(ScrollListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The parent applies the scroll first, so the listener sees the new (l, t) and old (oldl,
		// oldt) offsets of a finished change.
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener!=null) {
			listener.onScroll(this, l, t, oldl, oldt);
		}
	}
}
