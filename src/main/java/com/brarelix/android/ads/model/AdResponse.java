/*
 * Turns the ad server's JSON text into a response holding ad items and report tasks. parse builds
 * a fresh AdResponse and fills both lists from the matching arrays. It returns null for blank or
 * unparsable text. The getters then read those lists.
 */
package com.brarelix.android.ads.model;

import com.brarelix.android.ads.AdLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to an AdRequest, a JSON object:
 * {"adcontents":[{"adtype":..,"title":..,"viewurl1":..,..,"clicktype":..,"clickurl1":..}],
 * "tasks":[{"tasktype":"2","taskurl":..}]}
 */
public class AdResponse {

	private static final String TAG = AdResponse.class.getSimpleName();

	private ArrayList contents = new ArrayList();
	private ArrayList<AdTask> tasks = new ArrayList<AdTask>();

	/**
	 * Returns null for no answer or one that is not a JSON object.
	 */
	public static AdResponse parse(String text) {
		// Blank or whitespace-only text counts as no answer and is rejected before any JSON
		// parsing.
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		AdResponse response = new AdResponse();
		try {
			JSONObject json = new JSONObject(text);
			// optJSONArray gives null when the key is absent or holds no array, so either list may
			// stay empty.
			JSONArray ads = json.optJSONArray("adcontents");
			if (ads != null) {
				for (int i = 0; i < ads.length(); i++) {
					JSONObject obj = ads.optJSONObject(i);
					// Entries that are not objects are skipped, so getCount can be smaller than
					// the array's length.
					if (obj != null) {
						response.contents.add(new AdItem(obj));
					}
				}
			}
			JSONArray taskList = json.optJSONArray("tasks");
			if (taskList != null) {
				for (int i = 0; i < taskList.length(); i++) {
					JSONObject obj = taskList.optJSONObject(i);
					if (obj != null) {
						// Each task is stamped with the time of parsing in milliseconds, not a
						// time sent by the server.
						response.tasks.add(new AdTask(obj.optString("tasktype"), obj.optString("taskurl"),
								String.valueOf(System.currentTimeMillis())));
					}
				}
			}
		} catch (JSONException e) {
			AdLog.warn(TAG, e);
			return null;
		}
		return response;
	}

	public int getCount() {
		return contents.size();
	}

	public AdItem getItem(int index) {
		return (AdItem) contents.get(index);
	}

	/**
	 * The AdItems, in the order the server sent them.
	 */
	public ArrayList getContents() {
		// The live list is returned, not a copy, so a caller's changes show in getCount and
		// getItem.
		return contents;
	}

	public ArrayList<AdTask> getTasks() {
		return tasks;
	}
}
