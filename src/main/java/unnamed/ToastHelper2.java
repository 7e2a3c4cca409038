/*
 * Shows short toasts gated by the static debugToast flag, which starts false, so showToast does
 * nothing until that flag is true.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹框类
 *
 */
public class ToastHelper2 {
    private static boolean verbose = true;
    private static boolean debugToast = false;

    public static void showToast(Context context, String text) {
        if (debugToast) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
