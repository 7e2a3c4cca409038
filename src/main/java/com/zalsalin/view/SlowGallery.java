/*
 * A Gallery whose fling gesture becomes a single directional key press, so each fling moves the
 * selection one step whatever its speed. Touch and key handling otherwise pass straight to
 * Gallery.
 */
package com.zalsalin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SlowGallery extends Gallery {

	public SlowGallery(Context context) {
		super(context);
	}

	public SlowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlowGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Compares the end x of the gesture with its start x; equal x counts as a left fling.
	 */
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2){
		return (e2.getX() > e1.getX());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return super.onDown(e);
	}

	/**
	 * super.onFling is never called, so Gallery's own velocity-based scroll never starts, and
	 * velocityX and velocityY are ignored. A rightward finger move sends DPAD_LEFT, moving to the
	 * previous item.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) 
	{
		// a fling moves by exactly one item
		if (isFlingRight(e1, e2)) 
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		else
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			
		return true;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
}
