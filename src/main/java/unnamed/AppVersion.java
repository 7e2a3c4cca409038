/*
 * Caches the app's version name in a static field, which stays null until loadVersionName runs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {
	public static String versionName = null;
	
	public static void loadVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo("com.zalsalin", 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Fallback used when the package lookup fails.
			versionName = "1_0_1";
		}
	}
}
