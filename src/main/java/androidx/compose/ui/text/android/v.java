/*
 * Reads process exit reasons for a package and hides a fixed inset type, given as 8, through a
 * WindowInsetsController.
 */
package androidx.compose.ui.text.android;

import android.app.ActivityManager;
import android.view.WindowInsetsController;

import java.util.List;

public final class v {

    public static List e(ActivityManager activityManager, String packageName) {
        List historicalProcessExitReasons;
        // Process id 0 means every process of the package, and a limit of 1 caps the list at a
        // single record.
        historicalProcessExitReasons = activityManager.getHistoricalProcessExitReasons(packageName, 0, 1);
        return historicalProcessExitReasons;
    }

    public static void f(WindowInsetsController windowInsetsController) {
        windowInsetsController.hide(8);
    }
}
