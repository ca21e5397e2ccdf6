// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry reachable from this
// build serves: only the members the app calls, under the library's public names.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/** Maps chart values to pixels with one value-to-pixel matrix. */
public class Transformer {
    protected final Matrix mMatrixValueToPx = new Matrix();

    /** Scales xRange values across the given content rect and yRange values up from its bottom. */
    public void prepareMatrixValuePx(RectF content, float xChartMin, float deltaX, float deltaY) {
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, 0f);
        mMatrixValueToPx.postScale(content.width() / deltaX, -content.height() / deltaY);
        mMatrixValueToPx.postTranslate(content.left, content.bottom);
    }

    public void pointValuesToPixel(float[] pts) { mMatrixValueToPx.mapPoints(pts); }

    public void rectValueToPixel(RectF r) { mMatrixValueToPx.mapRect(r); }
}
