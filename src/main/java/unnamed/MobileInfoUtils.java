/*
 * Gathers device, network and install-channel details from Android system services. Most getters
 * pass values straight through from Build, TelephonyManager or WifiManager. buildDeviceInfo joins
 * several of them with app and server values into a single comma-separated report line.
 * getCellInfo picks GSM-style or CDMA-style cell fields by network type, and getChannelName reads
 * the channel from manifest meta-data with a fixed fallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class MobileInfoUtils {
	/*** 获得机型   **/
	public static String getModel() {
		return Build.MODEL;
	}
	
	/** 获得dpi **/
	public static String getDpiString(Activity activity){
		DisplayMetrics p = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(p);
		// Height is scaled by 0.3375 and cut to an int: a 480 by 800 screen gives "?dpi=480X270".
		return "?dpi="+p.widthPixels+"X"+(int)(p.heightPixels*0.3375f);
	}
	
	/**
	 * Reading the device id needs the READ_PHONE_STATE permission, as the phone number getter
	 * below notes.
	 */
	public static String getDeviceId2(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	/** Return the current version of SDK of the software */
	public static String getSdkVersion() {
		return Build.VERSION.SDK;
	}
	
	/**** 获得分辨率尺寸  ***/
	public static String getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width first, then height, joined by "*": for example "480*800".
		return new StringBuilder().append(dm.widthPixels).append("*").append(dm.heightPixels).toString();	
	};
	
	/** 获得ImsiId **/
	public static String getSubscriberId2(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	
	/** Get system version number */
	public static String getReleaseVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取手机号码
	 * 需要权限 android.permission.READ_PHONE_STATE
	 */
	public static String getLine1Number2(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}
	
	public static StringBuffer buildDeviceInfo(Activity activity) {
		StringBuffer buffer = new StringBuffer();
		// Each getter is called twice, once to test for null and once for the value; null ids
		// become empty strings.
		String ismi = getSubscriberId2(activity) != null ? getSubscriberId2(activity) : "";
		String telNum = getLine1Number2(activity) != null ? getLine1Number2(activity) : "";
		String imei = getDeviceId2(activity) != null ? getDeviceId2(activity) : "";
		// Writes eleven comma-separated fields ended by CRLF. A null IP from getIpAddress is
		// appended as the text "null".
		buffer.append("1.0").append(",")
			.append(getChannelName(activity)).append(",")
			.append(getIpAddress()).append(",")
			.append(VideoHub.deviceIdValue).append(",")	
			.append(imei).append(",")
			.append(ismi).append(",")
			.append(AppVersion.versionName).append(",")
			.append(getModel()).append(",")
			.append(telNum).append(",").append(VideoHub.getServerTimestamp()).append(",")
			.append(NetworkInfo2.getInstance().getNetworkType(activity)).append("\r\n");
		return buffer;
	}
	
	/**
	 * Returns the host address of the first non-loopback address met while walking interfaces and
	 * their addresses in enumeration order, which may be IPv4 or IPv6.
	 */
	public static String getIpAddress(){
	     try {
	          for (Enumeration<NetworkInterface> en = NetworkInterface
	              .getNetworkInterfaces(); en.hasMoreElements();) {
	             NetworkInterface intf = en.nextElement();
	             for (Enumeration<InetAddress> enumIpAddr = intf
	                 .getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                   InetAddress inetAddress = enumIpAddr.nextElement();
	              if (!inetAddress.isLoopbackAddress()) {
	              return inetAddress.getHostAddress().toString();
	              }
	           }
	         }
	      } catch (SocketException ex){
	          Log.e("WifiPreference IpAddress", ex.toString());
	      }
	      // Reached when no non-loopback address exists or the interface list throws a
	      // SocketException.
	      return null;
	 }
	
	public static String getMacAddress2(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// The MAC comes from the current Wi-Fi connection info.
		return info.getMacAddress();
	}
	
	public static String getCellInfo(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer clii = new StringBuffer();
		int type = telephonyManager.getNetworkType();
		// The GSM-family types listed here use GsmCellLocation; types in neither list (other than
		// UNKNOWN) fall through and return an empty string.
		if (type == TelephonyManager.NETWORK_TYPE_UMTS// 3g
				|| type == TelephonyManager.NETWORK_TYPE_GPRS//
				|| type == TelephonyManager.NETWORK_TYPE_EDGE//
				|| type == TelephonyManager.NETWORK_TYPE_HSDPA//
				|| type == TelephonyManager.NETWORK_TYPE_HSPA
				|| type == TelephonyManager.NETWORK_TYPE_HSUPA) {
			// With an operator string of three or fewer characters the GSM branch appends nothing,
			// so the result is "".
			if (telephonyManager.getNetworkOperator().length() > 3) {
				GsmCellLocation gsmcell = (GsmCellLocation) telephonyManager.getCellLocation();
				if (gsmcell == null) {
					return "";
				} else {
					int cellID = gsmcell.getCid();
					int LAC = gsmcell.getLac();//位置区域码，移动国家码，移动网络码
					// For operator "46000", cid 1234 and lac 5678 the result is "1234,5678,460,0",
					// since Integer.valueOf("00") gives 0.
					int MNC = Integer.valueOf(telephonyManager.getNetworkOperator().substring(0, 3));
					int MCC = Integer.valueOf(telephonyManager.getNetworkOperator().substring(3, 5));
					clii.append(cellID).append(",").append(LAC).append(",")
							.append(MNC).append(",").append(MCC);
				}
			}
		} else if (type == TelephonyManager.NETWORK_TYPE_CDMA//  2g
				|| type == TelephonyManager.NETWORK_TYPE_1xRTT// 3g
				|| type == TelephonyManager.NETWORK_TYPE_EVDO_0 //3g
				|| type == TelephonyManager.NETWORK_TYPE_EVDO_A) { //3.5g
			// CDMA types use the base station id and network id in place of cid and LAC.
			CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
			if (cdmaCellLocation == null) {
				return "";
			} else {
				int cellID = cdmaCellLocation.getBaseStationId();
				int networkID = cdmaCellLocation.getNetworkId();
				String MNC = "03";
				String MCC = "460";
				// The defaults "460" and "03" are kept when the operator is null or has three
				// characters or fewer.
				if (telephonyManager.getNetworkOperator() != null 
						&& telephonyManager.getNetworkOperator().length() > 3) {
					MCC = telephonyManager.getNetworkOperator().substring(0, 3);
					MNC = telephonyManager.getNetworkOperator().substring(3, 5);
				}
				clii.append(cellID).append(",")
						.append(networkID).append(",")
						.append(MCC).append(",")
						.append(MNC);
			}
		} else if (type == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
			// Only the UNKNOWN type returns this literal text.
			return "UNKNOWN";
		}
		return clii.toString();
	}
	
	/**
	 * Starts from "SAMPLEAPP" and keeps it when the package or its meta-data is missing, or when
	 * the channel key is absent.
	 */
	public static String getChannelName(Context context) {
		String channelName = "SAMPLEAPP";
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != applicationInfo && null != applicationInfo.metaData) {
				channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
				if (channelName == null) {
					channelName = "SAMPLEAPP";
					Log.i("MobileInfoUtils", "Could not read UMENG_CHANNEL meta-data from AndroidManifest.xml.");
				}
			}
		}
		catch (PackageManager.NameNotFoundException e) {
			channelName = "SAMPLEAPP";
			Log.i("MobileInfoUtils", "Could not read UMENG_CHANNEL meta-data from AndroidManifest.xml.", e);
		}
		return channelName;
	}
}
