/*
 * Shows a list screen for play records. The rows are AlbumItem2 objects converted from the maps
 * that AppUtils.buildSampleAlbums returns, and they are displayed by a PlayRecordAdapter2.
 * Listener classes built with this activity handle row clicks and the return button. They can read
 * rows back through getRoomItemFor. Back presses are routed to TabManager.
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
import unnamed.PlayRecordAdapter2;
import unnamed.PlayRecordItemClickListener;
import unnamed.PlayRecordReturnListener;
import unnamed.TabManager;

public class PlayRecordActivity extends Activity {
    
	private TextView titleView;
	
	private ListView listView;
	
	private ImageView returnBtn;
	/**
	 * Exists from construction onward, but is attached to returnBtn only in initViews.
	 */
	private View.OnClickListener returnClickListener = new PlayRecordReturnListener(this);
	
	/**
	 * Depends on loadPlayRecordList having installed a PlayRecordAdapter2. Calling it earlier hits
	 * a null listView, and any other adapter type fails the cast.
	 */
	private AlbumItem2 getRoomItem(int position) {
        ListAdapter adapter = this.listView.getAdapter();
        PlayRecordAdapter2 passwordAdapter = (PlayRecordAdapter2) adapter;
        return (AlbumItem2) passwordAdapter.getItem(position);
    }
	
	/**
	 * Static entry point for listener classes holding this activity to read a row by position.
	 */
	public static AlbumItem2 getRoomItemFor(PlayRecordActivity activity, int position) {
		return activity.getRoomItem(position);
	}
	
	private void initViews() {
		
		titleView = (TextView) findViewById(R.id.second_class_titlebar);
		titleView.setText(R.string.room_play_record);
		
		listView = (ListView) findViewById(R.id.common_room_listview);
		// Called only after listView is found, because loadPlayRecordList writes its adapter and
		// click listener.
		loadPlayRecordList();

		returnBtn = (ImageView) findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(returnClickListener);
	}
	
	private void loadPlayRecordList() {
		ArrayList<AlbumItem2> albumItems = new ArrayList<AlbumItem2>();
		List<HashMap<String, Object>> list = AppUtils.buildSampleAlbums(this);
		list = AppUtils.buildSampleAlbums(this);
        // Each map needs all four album_ keys. The score is parsed from text via toString, so
        // "2.5" gives 2.5f. Text that is not a number, or a missing score, throws.
        for (int i = 0; i < list.size(); i++) {
        	Drawable icon1 = (Drawable) list.get(i).get("album_icon1");
        	String name = (String) list.get(i).get("album_name");
        	String time = (String) list.get(i).get("album_time");
        	float score = Float.valueOf(list.get(i).get("album_score").toString());
        	albumItems.add(new AlbumItem2(icon1, name, time, score));
        }
        
        AdapterView.OnItemClickListener itemClickListener = new PlayRecordItemClickListener(this, null);
        ListAdapter adapter = new PlayRecordAdapter2(this, albumItems);
        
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
    		// The back key is consumed: TabManager refreshes tabs and removes activities, and true
    		// is returned so the superclass does not also handle it.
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
