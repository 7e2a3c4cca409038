/*
 * Shows a list screen for downloads. The rows come from AppUtils.buildSampleAlbums, which returns
 * one map per album; each map is turned into an AlbumItem2 and displayed by a DownloadRoomAdapter.
 * Row clicks and the return button are handled by listener classes given this activity. Those
 * classes can fetch a row through getRoomItemFor. Pressing back hands control to TabManager.
 */
package com.zalsalin.room.deprecated;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AlbumItem2;
import unnamed.AppUtils;
import unnamed.DownloadItemClickListener;
import unnamed.DownloadReturnListener;
import unnamed.DownloadRoomAdapter;
import unnamed.TabManager;

public class MyDownloadActivity extends Activity {
    
	private TextView titleView;
	
	private ListView listView;
	
	private ImageView returnBtn;
	/**
	 * Created at construction with this activity and attached to returnBtn only in initViews.
	 */
	private View.OnClickListener returnClickListener = new DownloadReturnListener(this);
	
	/**
	 * Requires loadDownloadList to have set a DownloadRoomAdapter first. Before that, listView is
	 * null; a different adapter type fails the cast.
	 */
	private AlbumItem2 getRoomItem(int position) {
        ListAdapter adapter = this.listView.getAdapter();
        DownloadRoomAdapter passwordAdapter = (DownloadRoomAdapter) adapter;
        return (AlbumItem2) passwordAdapter.getItem(position);
    }
	
	/**
	 * Lets listener classes that receive this activity look up a row by position.
	 */
	public static AlbumItem2 getRoomItemFor(MyDownloadActivity activity, int position) {
		return activity.getRoomItem(position);
	}
	
	private void initViews() {
		
		titleView = (TextView) findViewById(R.id.second_class_titlebar);
		titleView.setText(R.string.room_my_download);
		
		listView = (ListView) findViewById(R.id.common_room_listview);
		// Runs after listView is assigned, since loadDownloadList installs the adapter and item
		// listener on it.
		loadDownloadList();

		returnBtn = (ImageView) findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(returnClickListener);
	}
	
	private void loadDownloadList() {
		ArrayList<AlbumItem2> albumItems = new ArrayList<AlbumItem2>();
		List<HashMap<String, Object>> list = AppUtils.buildSampleAlbums(this);
		list = AppUtils.buildSampleAlbums(this);
        // Each map must hold album_icon1, album_name, album_time and album_score. The score is
        // parsed from its toString form, so 3 becomes 3.0f. Non-numeric text or a missing score
        // throws.
        for (int i = 0; i < list.size(); i++) {
        	Drawable icon1 = (Drawable) list.get(i).get("album_icon1");
        	String name = (String) list.get(i).get("album_name");
        	String time = (String) list.get(i).get("album_time");
        	float score = Float.valueOf(list.get(i).get("album_score").toString());
        	albumItems.add(new AlbumItem2(icon1, name, time, score));
        }
        
        AdapterView.OnItemClickListener itemClickListener = new DownloadItemClickListener(this, null);
        ListAdapter adapter = new DownloadRoomAdapter(this, albumItems);
        
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener( itemClickListener );
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_room);
        
        initViews();
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = false;
    	
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_BACK:
    		// Consumes back by refreshing tabs and removing activities through TabManager. It
    		// returns true so the default back handling in the superclass is skipped.
    		TabManager.getInstance().refreshTabs(false, "room");
    		TabManager.getInstance().removeActivities(false);
    		
    		result = true;
    		
    		break;
    	default:
    		result = super.onKeyDown(keyCode, event);
    	}
    	
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
