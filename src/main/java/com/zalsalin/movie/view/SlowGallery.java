/*
 * Gallery that moves exactly one item per fling: onFling ignores velocity and turns the gesture's
 * direction into a single D-pad key press. That press goes back through onKeyDown, which Gallery
 * handles as one step to the previous or next item.
 */
package com.zalsalin.movie.view;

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

	private boolean isMovingRight(MotionEvent e1, MotionEvent e2) {
		return (e2.getX() > e1.getX());
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return super.onDown(e);
	}

	/**
	 * Only start and end X are compared, and equal X counts as not rightward. Example: a drag from
	 * x=300 to x=120 sends DPAD_RIGHT, so the selection steps one item forward. Returning true
	 * keeps Gallery's own fling from running.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int scrollEvent = isMovingRight(e1, e2)	? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		this.onKeyDown(scrollEvent, null);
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

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

}
