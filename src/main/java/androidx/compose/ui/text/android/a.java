/*
 * Builds a BoringLayout through the constructor overload that also takes a fallback line spacing
 * flag.
 */
package androidx.compose.ui.text.android;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public final class a {

    public static BoringLayout a(CharSequence charSequence, TextPaint textPaint, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, boolean useFallbackLineSpacing, TextUtils.TruncateAt truncateAt, int ellipsizedWidth) {
        BoringLayout boringLayout;
        // The constructor wants useFallbackLineSpacing last, after ellipsizedWidth, so the
        // arguments are reordered here; swapping them back would not compile.
        boringLayout = new BoringLayout(charSequence, textPaint, width, alignment, spacingMult, spacingAdd, metrics, includePad, truncateAt, ellipsizedWidth, useFallbackLineSpacing);
        return boringLayout;
    }
}
