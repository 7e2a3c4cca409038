/*
 * A LinearLayout used as a simple non-scrolling list: setAdapter stores a FilmDetailListAdapter
 * and adds every item view it returns as a child, each full width with its id set to its position
 * and the stored click and touch listeners attached. Listeners must be set before setAdapter,
 * since views already added keep the listeners they were given.
 */
package com.zalsalin.movie.filmdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.FilmDetailListAdapter;

public class LinearLayoutFilmDetailForListView extends LinearLayout {

	public LinearLayoutFilmDetailForListView(Context context) {
		super(context);
	}

	public LinearLayoutFilmDetailForListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	private FilmDetailListAdapter adapter;
	private OnClickListener itemClickListener = null;
	private OnTouchListener itemTouchListener = null;

	/**
	 * 绑定布局
	 */
	public void addItemViews() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Each view is built fresh with no convertView and no parent; its id becomes its
			// index, so a click listener can read getId() as the item position.
			View v = adapter.getView(i, null, null);
			v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			v.setOnTouchListener(itemTouchListener);
			v.setOnClickListener(itemClickListener);
			v.setId(i);
			addView(v, i);
		}
		Log.v("LinearLayoutFilmDetailForListView ", "" + count);
	}

	/**
	 * 用于设置每个条目的点击事件
	 * 
	 * @param itemClickListener
	 */
	public void setItemClickListener(OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 使用setAdapter时会自动读取其列表数据然后在LinearLayout中动态加入
	 * 
	 * @param adapter
	 */
	public void setAdapter(FilmDetailListAdapter adapter) {

		this.adapter = adapter;
		addItemViews();
	}

	/**
	 * 设置每个条目的TOUCH事件
	 * 
	 * @param itemTouchListener
	 */
	@Override
	public void setOnTouchListener(OnTouchListener itemTouchListener) {
		// Does not call super, so the listener is kept for the items instead of being set on the
		// layout itself.
		this.itemTouchListener = itemTouchListener;
	}

}
