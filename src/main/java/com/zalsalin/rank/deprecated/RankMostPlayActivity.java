/*
 * Fills the shared common_room list with albums from AppUtils.buildSampleAlbums, each wrapped as
 * an AlbumItem2 in a RankAdapter. The item listener and the return-button listener are separate
 * classes. The static getAlbumItem lets other classes read the album at a position.
 */
package com.zalsalin.rank.deprecated;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AlbumItem2;
import unnamed.AppUtils;
import unnamed.RankAdapter;
import unnamed.RankMostPlayItemListener;
import unnamed.RankPlayClickListener;

/**
 * Most played list built from sample albums in the shared common_room layout.
 */
public class RankMostPlayActivity extends Activity {

	private TextView titleView;

	private ListView listView;

	private ImageView returnBtn;

	/**
	 * Relies on loadAlbums always setting a RankAdapter.
	 */
	private AlbumItem2 getAlbumItem(int position) {
		return (AlbumItem2) ((RankAdapter) listView.getAdapter()).getItem(position);
	}

	public static AlbumItem2 getAlbumItem(RankMostPlayActivity activity, int position) {
		return activity.getAlbumItem(position);
	}

	private void loadAlbums() {
		ArrayList<AlbumItem2> albumItems = new ArrayList<AlbumItem2>();
		// Each map must carry album_icon1, album_name, album_time and album_score; a missing score
		// throws on toString below.
		List<HashMap<String, Object>> list = AppUtils.buildSampleAlbums(this);
		for (int i = 0; i < list.size(); i++) {
			Drawable icon1 = (Drawable) list.get(i).get("album_icon1");
			String name = (String) list.get(i).get("album_name");
			String time = (String) list.get(i).get("album_time");
			// toString followed by Float.valueOf accepts a score stored as a number or as a
			// string, and a non-numeric value throws NumberFormatException.
			float score = Float.valueOf(list.get(i).get("album_score").toString());
			albumItems.add(new AlbumItem2(icon1, name, time, score));
		}

		listView.setAdapter(new RankAdapter(this, albumItems));
		listView.setOnItemClickListener(new RankMostPlayItemListener(this, null));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_room);

		titleView = (TextView) findViewById(R.id.second_class_titlebar);
		titleView.setText(R.string.rank_most_play);

		listView = (ListView) findViewById(R.id.common_room_listview);
		// loadAlbums runs only after listView is found, because it sets the adapter on it.
		loadAlbums();

		returnBtn = (ImageView) findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(new RankPlayClickListener(this));
	}
}
