package com.brilario.welcome.onboarding.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brilario.R;

// Sets the view height relative to its width, using a configurable aspect ratio.
public class SquareView extends RelativeLayout {

    /**
     * Default height-to-width ratio: a width of 1100 px gives a height of 1000 px.
     */
    private double aspect = 0.9090909090909091;
    boolean isSquare = true;

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareView, 0, 0);
        // keep the default aspect if the attribute is missing or cannot be parsed
        try {
            // A missing attribute gives null, and parseDouble then throws, which the catch below
            // absorbs.
            aspect = Double.parseDouble(a.getString(0));
        } catch (Exception e) {
        } finally {
            a.recycle();
        }
    }


    public void setSquare(boolean wantSquare) {
        isSquare = wantSquare;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isSquare) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Forces an exact height and ignores the parent's height spec. The cast truncates: a
            // width of 1000 px gives a height of 909 px.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * aspect), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
