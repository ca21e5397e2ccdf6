package com.brilario.uiutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.brilario.R;

/**
 * A {@link CFAutoCompleteTextView} with a line in the underline colour along its bottom, like
 * {@link CFLinedEditText}.
 */
public class CFLinedAutoCompleteTextView extends CFAutoCompleteTextView {

    private final Paint mPaint = new Paint();

    public CFLinedAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.underline));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, mPaint);
        super.onDraw(canvas);
    }
}
