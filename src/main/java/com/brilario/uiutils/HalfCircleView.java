/*
 * Shows a TextView with a teal arc drawn behind its text: setPercentage stores a value and
 * invalidates, and onDraw turns it into an arc length.
 */
package com.brilario.uiutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brilario.R;

public class HalfCircleView extends TextView
{
    private final Paint   _paint;
    private final RectF   _bounds;
    private       int _percentage;

    public HalfCircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        _paint = new Paint();
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeWidth(5f);
        _paint.setColor(ContextCompat.getColor(context, R.color.TSTeal));
        _bounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        final int w = getWidth();
        final int h = getHeight();
        _bounds.left    = 2;
        _bounds.right   = w - 4;
        _bounds.top     = 2;
        _bounds.bottom  = h - 4;
        // Example: 25 gives 90 degrees, so the arc starts at -90 (the top) and sweeps 90 degrees
        // clockwise, ending at the right side. The value is not clamped, so 100 closes the ring.
        final float angle = 360f * _percentage / 100f;
        canvas.drawArc(_bounds, -angle, angle, false, _paint);
        // Runs after the arc so the text is drawn over it.
        super.onDraw(canvas);
    }

    public void setPercentage(int percentage)
    {
        _percentage = percentage;
        invalidate();
    }
}
