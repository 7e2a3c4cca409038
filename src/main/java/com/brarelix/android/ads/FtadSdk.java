/*
 * Static entry points that set the SDK's shared global state. initSdkConfig loads AdConfig,
 * collects DeviceInfo and prepares the image cache; releaseSdkConfig stops location updates,
 * resets the config and disables WebView platform notifications. The setters write global fields
 * that the ad views read later, and they ignore empty ids, so an earlier value is kept.
 */
package com.brarelix.android.ads;

import android.content.Context;
import android.webkit.WebView;

import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.android.ads.device.DeviceInfo;
import com.brarelix.android.ads.device.ImageCache2;
import com.brarelix.android.ads.device.LocationInfo;
import com.brarelix.android.ads.device.ViewUtils;

/**
 * 这是广告SDK基本的设置类
 */
public class FtadSdk {

	/**
	 * 读取广告SDK的版本号
	 * @return SDK版本号
	 */
	public static final String getFtadSdkVersion() {
		return "3.1";
	}
	
	/**
	 * 初始化广告SDK的设置信息
	 * @param context Context对象
	 * @param enableLocation 是否需要定位
	 */
	public static final void initSdkConfig(Context context, boolean enableLocation) {
		// Fails on a null context before any global state is touched.
		if (context == null) {
            throw new NullPointerException("context can't be null pointer");
        }
		
		WebView.enablePlatformNotifications();

		AdConfig.loadConfig(context);
		DeviceInfo.collect(context);
		ImageCache2.init(context);
		ImageCache2.trimCaches();
		
		// The flag is stored even when false; location updates start only when it is true.
		AdConfig.enableFlagE = enableLocation;
		
		if (AdConfig.enableFlagE == true) {
			/**打开定位*/
			LocationInfo.startLocationUpdates(context);
		}
	}

	/**
	 * 释放广告SDK的设置信息，并清理内部数据
	 * @param context Context对象
	 */
	public static final void releaseSdkConfig(Context context) {
		LocationInfo.stopLocationUpdates(context);
		AdConfig.resetConfig();
		
		WebView.disablePlatformNotifications();
	}

	/**
	 * 设置开发者的pid
	 * @param pid 开发者pid
	 */
	public static final void setFtadSdkId(String pid) {
		if (pid != null && pid.length() > 0) {
			AdConfig.pid = pid;
		}
	}
	
	/**
	 * 如果开发者有不同的渠道，请务必设置channelid
	 * @param channelId 开发者当前广告展示渠道id
	 */
	public static final void setChannelId(String channelId) {
		if (ViewUtils.isNotEmpty(channelId)) {
			AdConfig.channelId = channelId;
		}
	}
	
	/**
	 * 设置是否需要全屏开始页
	 * @param needFullScreenStartView true 需要 false 不需要
	 */
	public static final void setNeedFullScreenStartView(boolean needFullScreenStartView) {
		FullScreenStartView.setFullScreenEnabled(needFullScreenStartView);
	}
	
	/**
	 * 设置是否需要插入View
	 * @param needInsertView true 需要 false 不需要
	 */
	public static final void setNeedInsertView(boolean needInsertView) {
		AdInsertViewPool.setEnabled(needInsertView);
	}
	
	/**
	 * 接收用户位置信息
	 * @param latitude 纬度
	 * @param longitude 经度
	 */
	public static final void updateLocation(double latitude, double longitude) {
		LocationInfo.latitude = latitude;
		LocationInfo.longitude = longitude;
		// userLocation holds the pair as "latitude,longitude" in Java's double formatting; for
		// example, 39.9 and 116.4 give "39.9,116.4".
		LocationInfo.userLocation = new StringBuilder().append(latitude).append(",").append(longitude).toString();
	}

}
