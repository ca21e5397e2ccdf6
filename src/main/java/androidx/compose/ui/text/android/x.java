/*
 * Clears system bar appearance flag 8 and leaves every other bit unchanged.
 */
package androidx.compose.ui.text.android;

import android.view.WindowInsetsController;

public final class x {

    public static void e(WindowInsetsController windowInsetsController) {
        // Value 0 under mask 8 turns off the same bit that w.h turns on.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }
}
