/*
 * Shows a short toast only when the private debug flag is true; otherwise showToast returns
 * without showing anything.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static boolean enabled = true;

    private static boolean debug = false;

    public static void showToast(Context context, String text) {
        if (debug) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
