/*
 * Shows the album's film name in the shared fm_filmdetail layout and hooks the review button to a
 * CinemaDetailClickListener built with this activity. The album and channel id from the launching
 * intent are kept in fields that the static accessors expose. The back key is consumed and returns
 * to ColumnState.cinemaPage.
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
import unnamed.CinemaDetailClickListener;

public class FilmDetail extends Activity{
	
	private Button reviewButton;
	private AlbumInfo albumDomain;
	private String channelId;
	
	/**
	 * Each accessor is null until onCreate has read the matching extra.
	 */
	public static AlbumInfo getAlbumDomain(FilmDetail activity) {
		return activity.albumDomain;
	}
	
	public static String getChannelId(FilmDetail activity) {
		return activity.channelId;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_filmdetail);
		
		albumDomain = (AlbumInfo)getIntent().getSerializableExtra("albumdomain");
		channelId = getIntent().getStringExtra("channelid");
		reviewButton = (Button) findViewById(R.id.fm_filmdetail_film_review);
		reviewButton.setOnClickListener(new CinemaDetailClickListener(FilmDetail.this));
		TextView view = (TextView) findViewById(R.id.fm_filmdetail_film_name);
		// Requires the "albumdomain" extra; if it is missing, albumDomain is null and this call
		// throws.
		view.setText(albumDomain.getFilmName());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ColumnState.backToCinema(ColumnState.cinemaPage);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
