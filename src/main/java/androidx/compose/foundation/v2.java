package androidx.compose.foundation;

import android.view.View;

public final class v2 {

    public static void h(int color, View view) {
        // The color is a packed ARGB int.
        view.setOutlineSpotShadowColor(color);
    }
}
