// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry reachable from this
// build serves: only the members the app calls, under the library's public names.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
