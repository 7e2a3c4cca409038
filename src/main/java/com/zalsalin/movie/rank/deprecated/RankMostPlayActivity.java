package com.zalsalin.movie.rank.deprecated;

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
import unnamed.CommonUtils;
import unnamed.RankMostPlayAdapter;
import unnamed.RankMostPlayClickListener;
import unnamed.RankMostPlayItemClickListener;

/**
 * Most played list of the film module, built from sample albums.
 */
public class RankMostPlayActivity extends Activity {

	private TextView titleView;

	private ListView listView;

	private ImageView returnBtn;

	private AlbumItem2 getAlbumItem(int position) {
		return (AlbumItem2) ((RankMostPlayAdapter) listView.getAdapter()).getItem(position);
	}

	public static AlbumItem2 getAlbumItem(RankMostPlayActivity activity, int position) {
		return activity.getAlbumItem(position);
	}

	private void loadAlbums() {
		ArrayList<AlbumItem2> albumItems = new ArrayList<AlbumItem2>();
		List<HashMap<String, Object>> list = CommonUtils.createAlbumData(this);
		for (int i = 0; i < list.size(); i++) {
			Drawable icon1 = (Drawable) list.get(i).get("album_icon1");
			String name = (String) list.get(i).get("album_name");
			String time = (String) list.get(i).get("album_time");
			float score = Float.valueOf(list.get(i).get("album_score").toString());
			albumItems.add(new AlbumItem2(icon1, name, time, score));
		}

		listView.setAdapter(new RankMostPlayAdapter(this, albumItems));
		listView.setOnItemClickListener(new RankMostPlayItemClickListener(this, null));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_common_prevue);

		titleView = (TextView) findViewById(R.id.fm_second_class_titlebar);
		titleView.setText(R.string.fm_rank_most_play);

		listView = (ListView) findViewById(R.id.fm_common_room_listview);
		loadAlbums();

		returnBtn = (ImageView) findViewById(R.id.fm_return_btn_second);
		returnBtn.setOnClickListener(new RankMostPlayClickListener(this));
	}
}
