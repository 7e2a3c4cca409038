/*
 * Holds one SDK task as three strings plus a run flag, and writes it back to JSON under the keys
 * tasktype, taskurl and tasktime.
 */
package com.brarelix.android.ads.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pending job of the SDK. Type "2" is a report: a GET of taskUrl.
 */
public class AdTask {

	public String taskType;
	public String taskUrl;
	public String taskTime;

	/**
	 * Set once the task has run; TaskStore then leaves it out when saving.
	 */
	public boolean enabled = false;

	public AdTask(String tasktype, String taskurl, String tasktime) {
		this.taskType = tasktype;
		this.taskUrl = taskurl;
		this.taskTime = tasktime;
	}

	/**
	 * The keys are the ones TaskStore reads back.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// A failed put is only printed, and the possibly partial object is still returned.
		try {
			json.put("tasktype", taskType);
			json.put("taskurl", taskUrl);
			json.put("tasktime", taskTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
