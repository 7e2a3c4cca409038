// Stand-in for the Kaixin Connect Android SDK (com.kaixin.connect): reads an API reply for an error.
package com.kaixin.connect;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	/** The error message of a Tencent Weibo JSON reply, or null when "ret" is 0. */
	public static String parseTecentWeiboError(String json) {
		try {
			JSONObject reply = new JSONObject(json);
			if (reply.optInt("ret", -1) == 0) {
				return null;
			}
			return reply.optString("msg", json);
		} catch (JSONException e) {
			return json;
		}
	}
}
