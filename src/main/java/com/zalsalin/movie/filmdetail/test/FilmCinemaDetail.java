/*
 * Shows the shared fm_filmdetail layout with the literal label "FilmCinemaDetail" and hooks its
 * review button to a FilmTicketClickListener built with this activity. The album and channel id
 * from the launching intent are kept in fields that the static accessors expose. The back key is
 * consumed and returns to the page recorded in ColumnState.detailPage.
 */
package com.zalsalin.movie.filmdetail.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.zalsalin.R;

import unnamed.AlbumInfo;
import unnamed.ColumnState;
import unnamed.FilmTicketClickListener;

public class FilmCinemaDetail extends Activity{
	
	private Button reviewButton;
	private AlbumInfo albumDomain;
	private String channelId;
	
	/**
	 * Both accessors return values read in onCreate; each is null before onCreate runs or when the
	 * matching extra is absent.
	 */
	public static AlbumInfo getAlbumDomain(FilmCinemaDetail activity) {
		return activity.albumDomain;
	}
	
	public static String getChannelId(FilmCinemaDetail activity) {
		return activity.channelId;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_filmdetail);
		
		albumDomain = (AlbumInfo)getIntent().getSerializableExtra("albumdomain");
		channelId = getIntent().getStringExtra("channelid");
		reviewButton = (Button) findViewById(R.id.fm_filmdetail_film_review);
		reviewButton.setOnClickListener(new FilmTicketClickListener(FilmCinemaDetail.this));
		TextView view = (TextView) findViewById(R.id.fm_filmdetail_film_name);
		view.setText("FilmCinemaDetail");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes to ColumnState.detailPage; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ColumnState.backToDetail(ColumnState.detailPage);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
