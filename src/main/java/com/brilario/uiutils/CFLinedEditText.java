/*
 * Draws a stroked line in the underline colour under every text line of the field before the
 * normal text drawing runs, so the field looks like ruled paper.
 */
package com.brilario.uiutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.brilario.R;

public class CFLinedEditText extends CFEditText {

    /**
     * Pixels below each line's baseline where its underline is placed.
     */
    private static final int MARGIN = 20;


    private final Rect mRect = new Rect();
    private final Paint mPaint = new Paint();

    public CFLinedEditText(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.underline));
    }

    // Draws an underline below each line of text
    @Override
    protected void onDraw(Canvas aCanvas) {
        int count = getLineCount();
        Rect r = mRect;
        Paint paint = mPaint;

        for (int i = 0; i < count; i++) {
            // getLineBounds fills r with the line's horizontal extent and returns its baseline, so
            // each underline spans exactly that line's width.
            int baseline = getLineBounds(i, r);

            aCanvas.drawLine(r.left, baseline + MARGIN, r.right, baseline + MARGIN, paint);
        }

        // The parent draws the text after the lines, so the text is painted on top of them.
        super.onDraw(aCanvas);
    }
}
