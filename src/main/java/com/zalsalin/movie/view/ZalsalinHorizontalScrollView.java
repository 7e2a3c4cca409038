/*
 * HorizontalScrollView that reports every change of scroll position to one optional
 * ScrollListener2. It also exposes its horizontal scroll range, so outside code can compare the
 * offset with the content width.
 */
package com.zalsalin.movie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import unnamed.ScrollListener2;

public class ZalsalinHorizontalScrollView  extends HorizontalScrollView{

	
	/**
	 * Holds one listener: setting a new one replaces the old one, and null stops the callbacks.
	 */
	private ScrollListener2 listener = null;
	
	public ZalsalinHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZalsalinHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZalsalinHorizontalScrollView(Context context) {
		super(context);
	}
	
	public int getScrollRange() {
		return computeHorizontalScrollRange();
	}
	
	public void setListener(ScrollListener2 listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener!=null) {
			listener.onScroll(this, l, t, oldl, oldt);
		}
	}
}
