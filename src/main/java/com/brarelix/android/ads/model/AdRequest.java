/*
 * Builds the form-urlencoded body of an ad request. The constructor fixes version, app id and
 * screen size, and setters add the keyword and ad types or replace the app id. buildParams joins
 * these with the SDK version and with the static fields of AdConfig, DeviceInfo and LocationInfo,
 * reading them at call time, so it reflects whatever those fields hold at that moment.
 */
package com.brarelix.android.ads.model;

import com.brarelix.android.ads.FtadSdk;
import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.android.ads.device.DeviceInfo;
import com.brarelix.android.ads.device.LocationInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The ad request that CellLocationFetcher.postToServer sends: a form body of the app id, the wanted
 * ad types, the screen and what DeviceInfo, AdConfig and LocationInfo hold.
 */
public class AdRequest {

	/** The ad service. */
	private static final String SERVER_URL = "https://ads.service.example:10090/ftad/adlist";

	private String version;
	private String appId;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Null until set; while unset, the field is left out of the body.
	 */
	private String keyword;
	private String adTypes;

	public AdRequest(String version, String appId, int screenWidth, int screenHeight) {
		this.version = version;
		this.appId = appId;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public static String getServerUrl() {
		return SERVER_URL;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * A comma list such as "2,3,9".
	 */
	public void setAdTypes(String adTypes) {
		this.adTypes = adTypes;
	}

	/**
	 * The publisher id is the app id the request is sent for.
	 */
	public void setPublisherId(String publisherId) {
		// Overwrites the app id given to the constructor; whichever was set last is the one sent
		// as pid.
		this.appId = publisherId;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * A separator is added only when something is already written. Example: "version=1.0", then
	 * name pid with value "a b", gives "version=1.0&pid=a+b". A null or empty value adds neither a
	 * name nor an "&".
	 */
	private static void append(StringBuffer sb, String name, String value) {
		if (value == null || value.length() == 0) {
			return;
		}
		if (sb.length() > 0) {
			sb.append("&");
		}
		try {
			// UTF-8 is a charset every Java platform must support, so the catch below does not run
			// for this encoding.
			sb.append(name).append("=").append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The form-urlencoded body; empty values are left out.
	 */
	public String buildParams() {
		StringBuffer sb = new StringBuffer();
		append(sb, "version", version);
		append(sb, "sdkversion", FtadSdk.getFtadSdkVersion());
		append(sb, "pid", appId);
		append(sb, "channelid", AdConfig.channelId);
		append(sb, "adtype", adTypes);
		append(sb, "keyword", keyword);
		// Numbers go through String.valueOf and are never empty, so width, height, density,
		// cellid, lac, mcc and mnc are always sent, even when they are 0.
		append(sb, "width", String.valueOf(screenWidth));
		append(sb, "height", String.valueOf(screenHeight));
		append(sb, "density", String.valueOf(DeviceInfo.density));
		append(sb, "package", AdConfig.packageName);
		append(sb, "appkey", AdConfig.appKey);
		append(sb, "phonenumber", AdConfig.phoneNumber);
		append(sb, "ftaduserid", AdConfig.ftadUserId);
		append(sb, "model", DeviceInfo.model);
		append(sb, "os", DeviceInfo.osVersion);
		append(sb, "ua", DeviceInfo.userAgent);
		append(sb, "imei", DeviceInfo.imei);
		append(sb, "imsi", DeviceInfo.imsi);
		append(sb, "iccid", DeviceInfo.iccid);
		append(sb, "mac", DeviceInfo.macAddress);
		append(sb, "nettype", DeviceInfo.networkType);
		append(sb, "nettypename", DeviceInfo.networkTypeName);
		append(sb, "operator", DeviceInfo.operatorName);
		append(sb, "cellid", String.valueOf(DeviceInfo.cellId));
		append(sb, "lac", String.valueOf(DeviceInfo.lac));
		append(sb, "mcc", String.valueOf(DeviceInfo.mcc));
		append(sb, "mnc", String.valueOf(DeviceInfo.mnc));
		append(sb, "location", LocationInfo.userLocation);
		append(sb, "locationdesc", LocationInfo.locationDesc);
		return sb.toString();
	}
}
