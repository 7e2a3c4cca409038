/*
 * Shows one place on a Mapbar map. The launching intent supplies name, address and
 * longitude/latitude strings, which become a GeoPoint carrying one pin in a MapPinOverlay. A popup
 * view is inflated and attached to the MapView at the bottom centre, hidden. The focus listener
 * built with this activity and the static getPopView accessor let outside code reach that popup.
 * When no point can be made, a toast is shown and the overlay stays empty, while zoom 13 is still
 * applied.
 */
package com.zalsalin.movie.filmdetail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalsalin.R;
import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.ItemizedOverlay;
import com.mapbar.android.maps.MapActivity;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.OverlayItem;
import com.mobclick.android.MobclickAgent;

import unnamed.MapPinOverlay;
import unnamed.PopMapFocusListener;

public class PopMapActivity extends MapActivity {
        
    Intent intent;
    private View popView;
    public MapView mapView;
    String longitude = null;
    String latitude = null;

    String name = null;
    String address = null;
    
  
	
	@Override
    protected boolean isRouteDisplayed() {
		
		return false;
	}
    
	 /**
     * 返回地图上的弹出view
     */
	public static View getPopView(PopMapActivity p){
    	return p.popView;
    }
    
   
    /**
     * Created at construction, before onCreate assigns popView, so the listener holds the activity
     * and not the view itself.
     */
    private final ItemizedOverlay.OnFocusChangeListener focusChangeListener = new PopMapFocusListener(this);
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载MapView的弹出layout
		popView = View.inflate(this,R.layout.fm_popview, null);
		// The popup is inflated before setContentView; it is attached to the map only after the
		// MapView is found.
		setContentView(R.layout.fm_popmap);
		
		intent =this.getIntent();
		name = intent.getStringExtra("name");
		longitude = intent.getStringExtra("longitude");
		latitude = intent.getStringExtra("latitude");
		address = intent.getStringExtra("address");
		
		Log.d("poi", ""+longitude+"->"+latitude);
		//初始化控件
		mapView = (MapView)findViewById(R.id.fm_map_view);
		// 81: 底部居中
		mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT,
				null,
				81));
		//默认隐藏
		popView.setVisibility(View.GONE);

		Drawable drawable = getResources().getDrawable(R.drawable.fm_ballon1);
		// Bounds equal to the intrinsic size give the marker its natural size; a drawable with no
		// bounds draws nothing.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		MapPinOverlay MapPinOverlay = new MapPinOverlay(this,drawable);
		MapPinOverlay.setOnFocusChangeListener(focusChangeListener);
		
		GeoPoint point = null;
		// Both coordinates are needed; a non-numeric string leaves no point, as a missing one does.
		if(longitude != null && latitude != null){
			
			 // Degrees become integer microdegrees: 116.3975 gives 116397500. GeoPoint takes the
			 // latitude first.
			 try {
				 point = new GeoPoint((int) (Double.parseDouble(latitude) * 1E6),
						(int) (Double.parseDouble(longitude) * 1E6));
			 } catch (NumberFormatException e) {
				 // A malformed number in either string takes the same no-position path as a
				 // missing extra.
				 point = null;
			 }
		}
		
	    
	    OverlayItem item = null;
	    if(point != null){
	    	// name and address become the item's title and snippet and may be null when the extras
	    	// are absent.
	    	item = new OverlayItem(point, name, address);
	    }else{
	    	Toast.makeText(PopMapActivity.this, "没获取到位置", Toast.LENGTH_LONG).show();
	    }
		if(MapPinOverlay != null && item != null) {
			 MapPinOverlay.addItem(item);
			
		}
		// The overlay is added even when it holds no item, so the focus listener is attached in
		// every case.
		mapView.getOverlays().add(MapPinOverlay);
		mapView.setStreetView(true);
		//启用内置缩放
		mapView.setBuiltInZoomControls(true);
		// 滚动屏幕到某个geo点
		if (point != null){
			 mapView.getController().setCenter(point);
		}
		// Zoom 13 is set whether or not a centre was given.
		mapView.getController().setZoom(13);
		
	}
  	
	@Override
	  public void onResume() {
	      super.onResume();
	      
	      // Paired with onPause so the analytics agent can time the visible session.
	      MobclickAgent.onResume(this); 
	     
	      
	  }
	
	  @Override
	 public void onPause() {
	       super.onPause();
	       MobclickAgent.onPause(this);
	     
	  }
}
