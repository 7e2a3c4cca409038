/*
 * Stateless helpers that read device and network facts: model, OS version, screen size, telephony
 * ids, first non-loopback IP, Wi-Fi MAC, serving cell and the channel meta-data. Each method
 * queries the system on every call and returns strings for the caller to report.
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

public class MobileInfoUtils2 {

	/**
	 * 获得设备硬件标识
	 * 
	 * @return 设备硬件标识
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 获得屏幕分辨率
	 * 
	 * @return 屏幕分辨率
	 */
	public static String getScreenResolution(Activity activity) {
		// Returns width and height joined by '*', for example "1080*1920", as measured for the
		// activity's default display.
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return new StringBuilder().append(metric.widthPixels).append("*")
				.append(metric.heightPixels).toString();
	}

	/**
	 * 获取国际移动设备身份码
	 */
	public static String getImei(Context context) {
		// Telephony methods need a context that can provide TELEPHONY_SERVICE, and the result can
		// be null on devices without telephony data.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/**
	 * 获得OS版本号
	 * 
	 * @return OS版本号
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取国际移动用户识别码
	 */
	public static String getImsi(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	/**
	 * 获取本机IP地址
	 */
	public static String getIpAddress() {
		// Walks every interface and address in enumeration order and returns the first
		// non-loopback address, which may be IPv4 or IPv6. Returns null when none exists or the
		// enumeration fails.
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface networkInterface = en.nextElement();
				Enumeration<InetAddress> addresses = networkInterface
						.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress inetAddress = addresses.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException e) {
			Log.e("WifiPreference IpAddress", e.toString());
		}
		return null;
	}

	/**
	 * 获取Mac地址
	 */
	public static String getMacAddress3(Context context) {
		// Reads the MAC of the current Wi-Fi connection info through WifiManager.
		WifiManager wifi = (WifiManager) context
		.getSystemService(Context.WIFI_SERVICE); 
		WifiInfo info = wifi.getConnectionInfo(); 
		return info.getMacAddress();
	}
	/**
	 * 获取基站信息
	 * GSM返回 cid,lac,运营商代码前三位,运营商代码第四五位；
	 * CDMA返回 基站ID,网络ID,运营商代码前三位,运营商代码第四五位
	 */
	public static String getNetworkCellInfo(Context context) {
		// Builds a comma-joined string of four fields from the serving cell. GSM-family networks
		// give cid, lac and the two operator parts. CDMA networks give base station id, network id
		// and the two operator parts. An unknown type gives "UNKNOWN", and any other type, or
		// missing data, gives "".
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String result = "";
		int netType = telephonyManager.getNetworkType();
		if (netType == TelephonyManager.NETWORK_TYPE_GPRS
				|| netType == TelephonyManager.NETWORK_TYPE_EDGE
				|| netType == TelephonyManager.NETWORK_TYPE_HSDPA
				|| netType == TelephonyManager.NETWORK_TYPE_UMTS
				|| netType == TelephonyManager.NETWORK_TYPE_HSPA
				|| netType == TelephonyManager.NETWORK_TYPE_HSUPA) {
			// Three or fewer operator characters leave nothing to split, so the empty result is
			// returned.
			if (telephonyManager.getNetworkOperator().length() <= 3)
				return result;
			
			GsmCellLocation gsm = (GsmCellLocation) telephonyManager.getCellLocation();
			if (gsm == null)
				return result;
			
			int cid = gsm.getCid(); 
			int lac = gsm.getLac();
			// The operator string is split into its first three and next two characters. Example:
			// "12305" yields 123 and 5, since Integer.valueOf drops the leading zero.
			int mnc = Integer.valueOf(telephonyManager.getNetworkOperator().substring(0, 3));
			int mcc = Integer.valueOf(telephonyManager.getNetworkOperator().substring(3, 5));
			result = new StringBuilder().append(cid).append(",").append(lac).append(",").append(mnc).append(",").append(mcc).toString();
		
		} else if (netType == TelephonyManager.NETWORK_TYPE_CDMA
				|| netType == TelephonyManager.NETWORK_TYPE_1xRTT
				|| netType == TelephonyManager.NETWORK_TYPE_EVDO_A
				|| netType == TelephonyManager.NETWORK_TYPE_EVDO_0) {
			// In this branch the codes stay strings, so a leading zero survives. Example: "12305"
			// gives "123" and "05".
			CdmaCellLocation gsm = (CdmaCellLocation) telephonyManager.getCellLocation();
			if (gsm == null)
				return result;
			
			int cid = gsm.getBaseStationId(); 
			int lac = gsm.getNetworkId();
			
			String mobileOperator;
			String code_mnc = "";
			String code_mcc = "";
			mobileOperator = telephonyManager.getNetworkOperator();
			if (mobileOperator != null && mobileOperator.length() > 3) {
				if (telephonyManager.getNetworkOperator() != null
						&& telephonyManager.getNetworkOperator().length() > 3) {
					code_mnc = telephonyManager.getNetworkOperator().substring(0, 3);
					code_mcc = telephonyManager.getNetworkOperator().substring(3, 5);
				}
			} else {
				// Fixed default codes are used when the operator string is null or has three or
				// fewer characters.
				code_mnc = "460";
				code_mcc = "03";
			}
		
			result = new StringBuilder().append(cid).append(",").append(lac).append(",").append(code_mnc).append(",").append(code_mcc).toString();
		} else if (netType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
			result = "UNKNOWN";
		} else {
			result = "";
		}
		
		return result;
	}
	
	
	/**
	 * read channel from AndroidManifest.xml
	 */
	public static String getUmengChannel(Context ctx){		
		// "XFENG" is returned when the meta-data is absent, the key holds no string, or the
		// package lookup fails.
		String channel = "XFENG";
		String metaKey = "UMENG_CHANNEL";
		
		try {
			PackageManager pm = ctx.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				channel = info.metaData.getString(metaKey);
				if(channel == null){
					Log.i("MobileInfoUtils",
							"Could not read " + metaKey + " meta-data from AndroidManifest.xml.");
					channel = "XFENG";
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			Log.i("MobileInfoUtils",
					"Could not read " + metaKey + " meta-data from AndroidManifest.xml.", e);
		}			
		
		return channel;
	}
}
