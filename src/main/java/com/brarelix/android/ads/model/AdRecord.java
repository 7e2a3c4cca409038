/*
 * A plain mutable record of one stored splash ad, written out by toJson. Its values are checked
 * only by isValid, which needs url and endTime but not name, reportUrl or showTime.
 */
package com.brarelix.android.ads.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored splash ad, one entry of the "fullscreenconfig" list of FullScreenAdStore.
 */
public class AdRecord {

	public String name;
	public String url;
	public String reportUrl;
	/* seconds to show */
	public String showTime;
	/* last day, yyyy-MM-dd */
	public String endTime;
	/* when it was last shown, 0 if never */
	public long lastTime;

	public AdRecord() {
	}

	/**
	 * A record can be shown when it has an image URL and an end date.
	 */
	public static boolean isValid(AdRecord record) {
		return record != null && record.url != null && record.url.length() > 0
				&& record.endTime != null && record.endTime.length() > 0;
	}

	/**
	 * The keys are the ones FullScreenAdStore reads back.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// org.json's put with a null value removes the key, so fields left null are absent
			// from the output.
			json.put("name", name);
			json.put("url", url);
			json.put("reporturl", reportUrl);
			json.put("showtime", showTime);
			json.put("endtime", endTime);
			// lasttime goes in as a number, not a string like the other fields.
			json.put("lasttime", lastTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
