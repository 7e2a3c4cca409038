// Stand-in for the Sina Weibo Android SDK (com.weibo.net): reads the parameters of a redirect URL.
package com.weibo.net;

import android.net.Uri;
import android.os.Bundle;

public class Utility {

	/** Query and fragment parameters of url, decoded, as one Bundle. */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		Uri uri = Uri.parse(url);
		addParams(values, uri.getEncodedQuery());
		addParams(values, uri.getEncodedFragment());
		return values;
	}

	private static void addParams(Bundle values, String part) {
		if (part == null) {
			return;
		}
		for (String pair : part.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
			}
		}
	}
}
