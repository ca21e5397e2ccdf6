package com.brilario.uiutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.brilario.R;

/**
 * An extension of the CFMultiSpinner. It draws a line in the underline colour at the bottom
 * of the square surrounding the MultiSpinner
 */
public class CFLinedMultiSpinner extends CFMultiSpinner {

    private final Paint mPaint = new Paint();

    public CFLinedMultiSpinner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.underline));
    }

    /**
     * Draws the line under the views' square
     * @param canvas The canvas to draw the line on
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        final Paint paint = mPaint;
        // The line sits at height - 1, the last pixel row inside the canvas. It is drawn before
        // super so the spinner content paints on top.
        canvas.drawLine(0, canvas.getHeight() - 1, canvas.getWidth(), canvas.getHeight() - 1, paint);
        super.onDraw(canvas);
    }
}
