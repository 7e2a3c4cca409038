/*
 * Stores the installed version name of a fixed package in a static field, falling back to "1_0_0"
 * when the package is not found; the field stays null until loadVersionName runs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionHolder {

	public static String versionName = null;
	
	public static void loadVersionName(Context c){
		try {
			versionName = c.getPackageManager().getPackageInfo("com.zalsalin.movie", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "1_0_0";
		}
	}
}
