/*
 * Turns the maps from CommonUtils.createAlbumData into AlbumItem2 objects and shows them in a list
 * through AlbumDetailAdapter. The static getAlbumItem lets outside code read an item by its
 * position.
 */
package com.zalsalin.movie.news.deprecated;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;

import com.zalsalin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AlbumDetailAdapter;
import unnamed.AlbumItem2;
import unnamed.CommonUtils;

/**
 * 专辑详情
 *
 */
public class AlbumDetailActivityDeprecated extends Activity {

	private ListView albumList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fm_album_detail);
		albumList = (ListView) findViewById(R.id.album_listview);
		
		loadAlbums();
	}
	
	private void loadAlbums() {
		ArrayList<AlbumItem2> albumItems = new ArrayList<AlbumItem2>();
		CommonUtils.createAlbumData(this);
		List<HashMap<String, Object>> datas = CommonUtils.createAlbumData(this);
		for (int i =0; i<datas.size(); i++) {
			// Each map must hold album_icon1 as a Drawable and album_name and album_time as
			// Strings. The score is parsed from its toString(), so a number or a numeric string
			// both work. Other types fail the cast or the parse.
			AlbumItem2 item = new AlbumItem2((Drawable)datas.get(i).get("album_icon1"), 
					(String) datas.get(i).get("album_name"),
					(String) datas.get(i).get("album_time"),
					Float.valueOf(datas.get(i).get("album_score").toString()));
			albumItems.add(item);
		}
		AlbumDetailAdapter adapter = new AlbumDetailAdapter(this, albumItems);
		albumList.setAdapter(adapter);
	}
	
	private AlbumItem2 getAlbumItem(int position) {
		// The cast holds only after loadAlbums has set an AlbumDetailAdapter.
		AlbumDetailAdapter adapter=(AlbumDetailAdapter) albumList.getAdapter();
		return (AlbumItem2)adapter.getItem(position);
	}
	
	public static AlbumItem2 getAlbumItem(AlbumDetailActivityDeprecated activity, int position) {
		return activity.getAlbumItem(position);
	}
}
