/*
 * A TextView that skips its own text and instead paints a millisecond count, set through setTime,
 * as zero-padded HH:MM:SS in white. It requests a new frame after every draw, so a new time
 * appears without a separate refresh.
 */
package com.zalsalin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class PopTextView extends TextView{
	private int alpha = 255;
	Paint paint;
	private int time;
	public PopTextView(Context context) {
		super(context);
	}

	public PopTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Splits milliseconds into hours, minutes and seconds with integer division. Hours do not wrap
	 * at 24 and can grow past two digits. For example, 3725000 ms gives 3725 s, then minute 62 and
	 * second 5, then hour 1 and minute 2, which prints as 01:02:05.
	 */
	private StringBuffer formatTime(int time){
	    StringBuffer buf= new StringBuffer();
		long hour;
		long minute;
		long second;
		
		second = (long) time/1000;
		
		minute = (long) second/60;
		
		second = second%60;
		
		hour = (long) minute/60;
		
		minute = minute%60;
		
		if(hour<10){
			buf.append(0).append(hour);
		}else{
			buf.append(hour);
		}
		
		buf.append(':');

		if (minute < 10) {
			buf.append(0).append(minute);
		} else {
			buf.append(minute);
		}

	    buf.append(':');
	    	
	    if (second < 10) {
			buf.append(0).append(second);
		} else {
			buf.append(second);
		}
	    
	    
	    return buf;
	    
	}
	
	public void setTime(int time){
		this.time = time;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint = getPaint();
		paint.setColor(Color.WHITE);
		int x =2;
		// The baseline sits one text size below the top padding, plus a quarter of the view
		// height.
		float y = getPaddingTop()+ getTextSize()+getHeight()/4;
		canvas.drawText(formatTime(this.time).toString(), x, y, paint);

		if (alpha<=0){
			alpha = 255;
		}else{
			alpha-=20;
			if (alpha<=0){
				alpha=255;
				}
		}
		// Invalidating from onDraw schedules another draw at once, so the view repaints
		// continuously while it is shown.
		invalidate();
	}

	

}
