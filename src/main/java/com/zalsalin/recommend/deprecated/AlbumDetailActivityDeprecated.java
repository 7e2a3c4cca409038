/*
 * Shows the sample albums from AppUtils.buildSampleAlbums in a list through
 * RecommendAlbumAdapter2, and exposes items by position through a static getter.
 */
package com.zalsalin.recommend.deprecated;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;

import com.zalsalin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AlbumItem2;
import unnamed.AppUtils;
import unnamed.RecommendAlbumAdapter2;

public class AlbumDetailActivityDeprecated extends Activity {
	
	private ListView listView;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_detail);
		listView = (ListView) findViewById(R.id.album_listview);
		
		loadAlbums();
	}
	
	
	/**
	 * For each map, album_score must be present and its toString() must parse as a float, or the
	 * loop throws. album_icon1 is cast to Drawable, and album_name and album_time are cast to
	 * String.
	 */
	private void loadAlbums(){
		ArrayList thumbnailItems = new ArrayList();
		AppUtils.buildSampleAlbums(this);
		List<HashMap<String, Object>> loadedAlbums = AppUtils.buildSampleAlbums(this);
		
		for(int i=0;i<loadedAlbums.size();++i){
			thumbnailItems.add(new AlbumItem2((Drawable)loadedAlbums.get(i).get("album_icon1"), (String)loadedAlbums.get(i).get("album_name"), (String)loadedAlbums.get(i).get("album_time"), Float.valueOf(loadedAlbums.get(i).get("album_score").toString()).floatValue()));
		}
		
		RecommendAlbumAdapter2 adapter2 = new RecommendAlbumAdapter2(this,thumbnailItems);
		listView.setAdapter(adapter2);
	}
	
	/**
	 * Casts the list's adapter back to RecommendAlbumAdapter2, so this relies on loadAlbums having
	 * set that adapter.
	 */
	private AlbumItem2 getAlbumItem(int position){
		
		return (AlbumItem2) ((RecommendAlbumAdapter2)listView.getAdapter()).getItem(position);
	}
	
	public static AlbumItem2 getAlbumItemFrom(AlbumDetailActivityDeprecated activity, int position){
		return activity.getAlbumItem(position);
	}
}
