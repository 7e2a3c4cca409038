/*
 * Shows a list screen for collected albums. loadCollectionList builds its rows from
 * AppUtils.buildSampleAlbums: each map becomes an AlbumItem2, and the rows are shown through a
 * MyCollectionAdapter. Item clicks and the return button go to listener classes built with this
 * activity. Those classes can read a row back through getRoomItemFor. The back key is sent to
 * TabManager instead of the default handling.
 */
package com.zalsalin.room.deprecated;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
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
import unnamed.CollectionItemClickListener;
import unnamed.CollectionReturnListener;
import unnamed.MyCollectionAdapter;
import unnamed.TabManager;

public class MyCollectionActivity extends Activity {
    
	
	private TextView titleView;
	
	private ListView listView;
	
	private ImageView returnBtn;
	/**
	 * Built when the activity is constructed, before any view exists. initViews attaches it to
	 * returnBtn.
	 */
	private View.OnClickListener returnClickListener = new CollectionReturnListener(this);
	
	/**
	 * Valid only after loadCollectionList has set the adapter. Before initViews, listView is null.
	 * Any other adapter type throws ClassCastException.
	 */
	private AlbumItem2 getRoomItem(int position) {
        ListAdapter adapter = this.listView.getAdapter();
        MyCollectionAdapter passwordAdapter = (MyCollectionAdapter) adapter;
        return (AlbumItem2) passwordAdapter.getItem(position);
    }
	
	/**
	 * Static pass-through so listener classes that hold this activity can reach the private
	 * lookup.
	 */
	public static AlbumItem2 getRoomItemFor(MyCollectionActivity activity, int position) {
		return activity.getRoomItem(position);
	}
	
	private void initViews() {
		
		titleView = (TextView) findViewById(R.id.second_class_titlebar);
		titleView.setText(R.string.room_collection);
		
		listView = (ListView) findViewById(R.id.common_room_listview);
		// Must come after listView is found, because loadCollectionList sets the adapter and click
		// listener on it.
		loadCollectionList();
		
		returnBtn = (ImageView) findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(returnClickListener);
	}
	
	private void loadCollectionList() {
		ArrayList<AlbumItem2> albumItems = new ArrayList<AlbumItem2>();
		List<HashMap<String, Object>> list = AppUtils.buildSampleAlbums(this);
		list = AppUtils.buildSampleAlbums(this);
        // Every map needs all four keys. album_score goes through toString and then Float.valueOf,
        // so 4.5 and "4.5" both give 4.5f. A missing key or non-numeric text throws.
        for (int i = 0; i < list.size(); i++) {
        	Drawable icon1 = (Drawable) list.get(i).get("album_icon1");
        	String name = (String) list.get(i).get("album_name");
        	String time = (String) list.get(i).get("album_time");
        	float score = Float.valueOf(list.get(i).get("album_score").toString());
        	albumItems.add(new AlbumItem2(icon1, name, time, score));
        }
        
        AdapterView.OnItemClickListener itemClickListener = new CollectionItemClickListener(this, null);
        ListAdapter adapter = new MyCollectionAdapter(this, albumItems);
        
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
	protected void onDestroy() {
    	super.onDestroy();
    	
    	Log.i("TAG", "MyCollectionActivity onDestroy");
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = false;
    	
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_BACK:
    		// Back is consumed here. TabManager refreshes the tabs and removes activities, and
    		// true is returned so the superclass back handling never runs.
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
