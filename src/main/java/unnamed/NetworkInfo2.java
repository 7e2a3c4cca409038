/*
 * Lazily created singleton that names the current connection. It returns "WIFI" when the Wi-Fi
 * network is connected; otherwise it returns the extra info of the active network, which is the
 * APN name on mobile. The static strings are names that the result can be compared with. apnName
 * persists between calls, so it holds the last name seen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkInfo2 {
	
	/**
	 * cmwap apn
	 */
	public static String cmwapApn = "cmwap";
	/**
	 * cmnet apn
	 */
	public static String cmnetApn = "cmnet";
	
	/**
	 * WIFI
	 */
	public static String wifiType = "WIFI";
	
	/**
	 * 3gnet apn
	 */
	public static String gnet3Apn = "3gnet";
	
	/**
	 * ctnet apn
	 */
	public static String ctnetApn = "ctnet";

	/**
	 * ctwap apn
	 */
	public static String ctwapApn = "ctwap";
	
	/**
	 * 灰色
	 */
	public static String greyColor = "#777";
	
	Activity activity = null;
	ConnectivityManager connectivityManager = null;
	
	private String apnName = null;

	private static NetworkInfo2 instance;

	/**
	 * Synchronized so that two threads calling it for the first time cannot create two instances.
	 */
	public static synchronized NetworkInfo2 getInstance(){
		if(instance == null){
			instance = new NetworkInfo2();
		}
		return instance;
	}

	public String getNetworkType(Activity activity){
		this.activity = activity;
		connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is checked first, so it wins whenever it is connected, even if another network is
		// also up.
		NetworkInfo.State state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
		.getState();
		if(state==NetworkInfo.State.CONNECTED){
			apnName = "WIFI";
			return apnName;
		}else{
			NetworkInfo connectionInfo = connectivityManager.getActiveNetworkInfo();
			// With no active network apnName is left as it was, so the caller gets the previously
			// seen name, or null if none was ever found.
			if(connectionInfo!=null){
				apnName = connectionInfo.getExtraInfo();
			}
		}
		return apnName;
	}
}
