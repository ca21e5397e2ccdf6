package com.brilario.simulation.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.brilario.simulation.utils.coordinates.Coordinate;

public final class Measurements {

    /**
     * Returns 0 for a null context, otherwise -20 dp in pixels. For example, density 2.0 gives
     * -40.
     */
    public static float pxFromDp(Context context) {

        if (context == null) { return 0;}

        return -20 * context.getResources().getDisplayMetrics().density;

    }
    /**
     * densityDpi / 160: 16 dp at 480 dpi is 48 px.
     */
    public static double convertDpToPixel(double dp, Resources resources) {
        return dp * resources.getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * Calculates how large a TextView needs to be in order to hold the given text with the given
     * style.
     *
     * @param text          - text text
     * @param textSize      - textSize of textView
     * @param lineSpacing   - lineSpacing of textView
     * @param width         - width of textView
     * @return - Coordinate where X corresponds to width and Y corresponds to height
     */
    public static Coordinate getTextViewDimens(CharSequence text, int textSize, int lineSpacing, int width) {

        // Spacing multiplier 1 plus lineSpacing added, with font padding included in the height.
        TextPaint tp = new TextPaint();
        tp.setAntiAlias(true);
        tp.setTextSize(textSize);

        StaticLayout staticLayout = new StaticLayout(text, tp, width, Layout.Alignment.ALIGN_NORMAL, 1, lineSpacing, true);

        // The width is the widest laid-out line, not the wrap width, so short text gives a
        // narrower box.
        int maxLineWidth = getMaxLineWidth(staticLayout, tp);

        return new Coordinate(maxLineWidth, staticLayout.getHeight());
    }

    public static Coordinate getViewNormalisedDimens$3e5cc86d(Rect viewRect, Rect parentRect) {
        // Half of the size relative to the parent: 200 px in an 800 px parent gives 0.125. A
        // parent of zero size gives Infinity or NaN.
        float normalizedWidth = ((float) viewRect.width()) / ((float) parentRect.width()) / 2;
        float normalizedHeight = ((float) viewRect.height()) / ((float) parentRect.height()) / 2;

        return new Coordinate(normalizedWidth, normalizedHeight);
    }

    private static int getMaxLineWidth(StaticLayout staticLayout, TextPaint paint) {
        float maxWidth = 0;
        float lineWidth;
        CharSequence text = staticLayout.getText();
        for (int i = 0; i < staticLayout.getLineCount(); i++) {
            int start = staticLayout.getLineStart(i);
            int end = staticLayout.getLineEnd(i);
            lineWidth = paint.measureText(text, start, end);
            maxWidth = Math.max(maxWidth, lineWidth);
        }

        // Rounded up so fractional glyph widths don't clip the last character; no lines gives 0.
        return (int) Math.ceil(maxWidth);
    }
}
