/*
 * Sets whether a StaticLayout builder uses line spacing taken from fallback fonts.
 */
package androidx.compose.ui.text.android;

import android.text.StaticLayout;

public final class n {

    public static void g(StaticLayout.Builder builder, boolean useLineSpacingFromFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks);
    }
}
