/*
 * Reads and writes string values in the private SharedPreferences file named xfeng.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
	private final String prefsName = "xfeng";
	private Context context;
	private SharedPreferences prefs;
	
	public PreferenceStore(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
	
	/**
	 * The first extra argument, if any, is the default for a missing key; with none the empty
	 * string is returned instead.
	 */
	public String getString(String key, String... d) {
		if (d.length > 0) {
			return prefs.getString(key, d[0]);
		}
		return prefs.getString(key, "");
	}
	
	public void putString2(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
