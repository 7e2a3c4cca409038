package com.brarelix.android.ads.device;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.brarelix.android.ads.AdLog;

/**
 * Static holder of the last known position. latitude and longitude stay -1.0 until a cell lookup
 * sets them, and userLocation is kept as "lat,lng".
 */
public class LocationInfo {
	static final String TAG = LocationInfo.class.getSimpleName();
	public static String country, region, city, street, locationDesc;
	public static double latitude = -1.0;
	public static double longitude = -1.0;
	public static String userLocation;
    private static LocationListener listener;
    
    /**
     * 取得当前的经纬度信息，GPS取不到时通过CellID解析
     */
    public static final void refreshLocation() {
        // 通过Android定位框架取得位置信息
        boolean foundLocation = false;
        // Uses the context held by AdConfig; without one nothing is refreshed.
        Context context = AdConfig.getContext();
        if (context != null) {
            if (ViewUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // 以gps为准，gps数据准确
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // 设置最佳的定位条件,选择参数
                    Criteria criteria = new Criteria();
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    criteria.setAltitudeRequired(false);
                    criteria.setBearingRequired(false);
                    criteria.setCostAllowed(true);
                    criteria.setPowerRequirement(Criteria.POWER_LOW);
                    // GPS only has to be enabled; the best enabled provider matching the criteria
                    // is used, and it need not be GPS.
                    String provider = locationManager.getBestProvider(criteria, true);
                    try {
                        Location location = locationManager.getLastKnownLocation(provider);
                        if (location != null) {
                            userLocation = location.getLatitude() + "," + location.getLongitude();
                            AdLog.debug(TAG, "userlocation:" + userLocation);
                            foundLocation = true;
                        }
                    } catch (Exception e) {
                        AdLog.error(TAG, e);
                    }
                }
            }

            // 通过CellID提交给后台取得经纬度信息
            if (!foundLocation && DeviceInfo.cellId != 0 && DeviceInfo.lac != 0) {
                if (ViewUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                    Thread thread = new AddressResolver();
                    thread.start();
                }
            }
        }
    }
    
    /**
     * 监听GPS的位置变化
     */
    public static final synchronized void startLocationUpdates(Context context) {
        // Being synchronized, together with the null check on listener, registers at most one
        // listener.
        if (context != null && listener == null) {
            if (ViewUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    listener = new LocationUpdater();
                    // 设置最佳的定位条件,选择参数
                    Criteria criteria = new Criteria();
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    criteria.setAltitudeRequired(false);
                    criteria.setBearingRequired(false);
                    criteria.setCostAllowed(true);
                    criteria.setPowerRequirement(Criteria.POWER_LOW);
                    String provider = locationManager.getBestProvider(criteria, true);
                    try {
                        Location location = locationManager.getLastKnownLocation(provider);
                        if (location != null) {
                            userLocation = location.getLatitude() + "," + location.getLongitude();
                            AdLog.debug(TAG, "userlocation:" + userLocation);
                        }
                    } catch (Exception e) {
                        AdLog.error(TAG, e);
                    }
                    // 设置监听时间和距离
                    locationManager.requestLocationUpdates(provider, 5 * 60 * 1000, 500, listener);
                }
            }
        }
    }
    
    /**
     * listener is not reset to null here, so a later startLocationUpdates call will not register
     * again.
     */
    public static final void stopLocationUpdates(Context context) {
        if (listener != null) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(listener);
        }
    }
}
