/*
 * A ScrollView that lets an optional GestureDetector see every touch first, slows flings to a
 * quarter of their speed, and forwards each scroll change to a ScrollChangeListener.
 * dispatchTouchEvent runs the detector and stores its result before normal dispatch. onTouchEvent
 * then returns that stored result instead of ScrollView's own.
 */
package com.zalsalin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.ScrollChangeListener;

public class  ZalsalinScrollView extends ScrollView {

	private ScrollChangeListener scrollListener = null;
	GestureDetector gestureDetector;
	private boolean detectorResult = false;
	public ZalsalinScrollView(Context context) {
		super(context);
	}

	public ZalsalinScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZalsalinScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Total content height as ScrollView computes it, exposed because the base method is
	 * protected.
	 */
	public int getVerticalScrollRange() {
		return this.computeVerticalScrollRange();
	}
	
	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}
	
    public void setScrollListener(ScrollChangeListener listener) {    
        this.scrollListener = listener;    
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(gestureDetector != null) {
			// Stored for onTouchEvent, which runs for the same event during the super call below.
			detectorResult = gestureDetector.onTouchEvent(ev);
		}
		super.dispatchTouchEvent(ev);
		// the event is always reported as consumed
		return true;
	}
	@Override
	public void fling(int velocityY) {
		// Uses integer division: a velocity of 4003 becomes 1000, and anything from -3 to 3
		// becomes 0.
		super.fling(velocityY/4);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY)  
	{  
	    super.onScrollChanged(x, y, oldX, oldY);  
	    if(scrollListener != null)  
	        scrollListener.onScrollChanged(this, x, y, oldX, oldY);  
	}  
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result;
		// With a detector set, ScrollView still scrolls, but its return value is replaced by the
		// detector's result saved in dispatchTouchEvent.
		if(gestureDetector != null) {
			super.onTouchEvent(ev);
			result = detectorResult;
		} else {
			result = super.onTouchEvent(ev);
		}

		return result; 
	
	}
}
