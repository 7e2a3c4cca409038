/*
 * Holds one ad from the server: twelve strings read once in the package-private constructor, and
 * three Bitmaps filled later through setters. Besides the images only adType has a setter.
 * getSplashUrl and getSplashTime are other names for viewUrl1 and viewParam1, not separate data.
 */
package com.brarelix.android.ads.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * One ad as the server sends it, plus the images that AdImageLoader fills in before the views get
 * it. The text fields keep the wire names: viewurl1..3 and viewparam1..3 describe what is shown,
 * clicktype and clickurl1..3 what a click opens.
 */
public class AdItem {

	private String adType;
	private String title;

	private String viewUrl1;
	private String viewUrl2;
	private String viewUrl3;

	private String viewParam1;
	private String viewParam2;
	private String viewParam3;

	private String clickType;
	private String clickUrl1;
	private String clickUrl2;
	private String clickUrl3;

	/* viewurl1 image */
	private Bitmap icon;
	/* viewurl2 image */
	private Bitmap banner;
	/* clickurl2 image */
	private Bitmap thumbnail;

	/**
	 * Reads one entry of the answer's "adcontents" array; a missing key becomes "".
	 */
	AdItem(JSONObject json) {
		adType = json.optString("adtype");
		title = json.optString("title");
		viewUrl1 = json.optString("viewurl1");
		viewUrl2 = json.optString("viewurl2");
		viewUrl3 = json.optString("viewurl3");
		viewParam1 = json.optString("viewparam1");
		viewParam2 = json.optString("viewparam2");
		viewParam3 = json.optString("viewparam3");
		clickType = json.optString("clicktype");
		clickUrl1 = json.optString("clickurl1");
		clickUrl2 = json.optString("clickurl2");
		clickUrl3 = json.optString("clickurl3");
	}

	/**
	 * An ad can be shown when it exists and names its type.
	 */
	public static boolean isViewable(AdItem ad) {
		// An entry without "adtype" reads as "" and fails this test; no other field is checked.
		return ad != null && ad.adType != null && ad.adType.length() > 0;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	/**
	 * The ad's name; splash ads are told apart by it.
	 */
	public String getTitle() {
		return title;
	}

	public String getViewUrl1() {
		return viewUrl1;
	}

	public String getViewUrl2() {
		return viewUrl2;
	}

	public String getViewUrl3() {
		return viewUrl3;
	}

	public String getViewParam1() {
		return viewParam1;
	}

	public String getViewParam2() {
		return viewParam2;
	}

	public String getViewParam3() {
		return viewParam3;
	}

	/**
	 * What a click opens: "1" web page in the app, "2" external browser, "3" big image, "4" phone
	 * call, "5" full-screen page, "9" video.
	 */
	public String getClickType() {
		return clickType;
	}

	/**
	 * The report URL of the ad.
	 */
	public String getClickUrl1() {
		return clickUrl1;
	}

	/**
	 * The image shown after a click.
	 */
	public String getClickUrl2() {
		return clickUrl2;
	}

	/**
	 * The target of a click: a page, a phone number or a video.
	 */
	public String getClickUrl3() {
		return clickUrl3;
	}

	/**
	 * A splash ad ("4") shows its viewurl1 image; FullScreenAdStore keeps it under that URL.
	 */
	public String getSplashUrl() {
		return viewUrl1;
	}

	/**
	 * A splash ad ("4") carries the day it ends (yyyy-MM-dd) in viewparam1; an interstitial "4"
	 * has none.
	 */
	public String getSplashTime() {
		return viewParam1;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public Bitmap getBanner() {
		return banner;
	}

	public void setBanner(Bitmap banner) {
		this.banner = banner;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
}
