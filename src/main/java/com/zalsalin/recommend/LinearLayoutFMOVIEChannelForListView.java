/*
 * A LinearLayout whose setOnTouchListener override only stores the listener in a field, so a
 * listener passed in is not attached to the layout itself.
 */
package com.zalsalin.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutFMOVIEChannelForListView extends LinearLayout {

	private OnClickListener clickListener = null;
	private OnTouchListener touchListener = null;

	public LinearLayoutFMOVIEChannelForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutFMOVIEChannelForListView(Context context) {
		super(context);
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		this.touchListener = l;
	}

	
}
