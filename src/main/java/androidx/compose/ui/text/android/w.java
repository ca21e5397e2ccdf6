/*
 * Reads process exit reasons, sets insets for a type mask on a WindowInsets builder, and sets one
 * system bar appearance flag.
 */
package androidx.compose.ui.text.android;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.List;

public final class w {

    public static List e(ActivityManager activityManager) {
        List historicalProcessExitReasons;
        // A null package name selects the calling app's own package, process id 0 covers all its
        // processes, and a maximum of 0 applies no cap.
        historicalProcessExitReasons = activityManager.getHistoricalProcessExitReasons(null, 0, 0);
        return historicalProcessExitReasons;
    }

    public static void g(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void h(WindowInsetsController windowInsetsController) {
        // Both value and mask are 8, so only that one flag bit is set and every other appearance
        // bit is left as it is.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }
}
