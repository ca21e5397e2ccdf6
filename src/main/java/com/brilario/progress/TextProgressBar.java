/*
 * Draws its progress value as text over a horizontal progress bar. The constructor sets up one
 * centred, anti-aliased paint at 12sp. Each onDraw first draws the bar and then draws the text
 * centred on top of it.
 */
package com.brilario.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal score bar that writes its progress ("70%") centred over the bar.
 */
public class TextProgressBar extends ProgressBar {
    /**
     * Created once and reused on every draw, so onDraw makes no new objects.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style attribute is passed as the default, so the bar draws horizontally
        // even when the layout gives no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity turns 12sp into pixels and follows the user's font-size setting, e.g. 12 ×
        // 3.0 = 36px.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ascent is negative and descent positive, so subtracting half their sum centres the text
        // vertically; e.g. height 40, ascent −11, descent 3 gives y = 20 − (−8)/2 = 24.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // The text is the raw progress value followed by "%", so it reads as a percentage when max
        // is 100.
        canvas.drawText(getProgress() + "%", getWidth() / 2f, y, textPaint);
    }
}
