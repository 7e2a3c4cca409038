/*
 * Shows the shared fm_filmdetail layout labelled "FilmCinemaTicketDetail". It gives the review
 * button a new caption and hooks it to a FilmCinemaTicketClickListener built with this activity.
 */
package com.zalsalin.movie.filmdetail.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.zalsalin.R;

import unnamed.ColumnState;
import unnamed.FilmCinemaTicketClickListener;

public class FilmCinemaTicketDetail extends Activity{
	private Button reviewButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_filmdetail);
		TextView view = (TextView) findViewById(R.id.fm_filmdetail_film_name);
		view.setText("FilmCinemaTicketDetail");
		reviewButton = (Button) findViewById(R.id.fm_filmdetail_film_review);
		reviewButton.setText("查询更多影院信息");
		reviewButton.setOnClickListener(new FilmCinemaTicketClickListener(FilmCinemaTicketDetail.this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and returns to ColumnState.messagePage, not to the cinema or detail
		// page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ColumnState.backToMessage(ColumnState.messagePage);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
