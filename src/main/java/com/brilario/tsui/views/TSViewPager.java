/*
 * View pager that can size its height from its width with a fixed ratio, and that can leave
 * touches inside one chosen child to that child. The ratio settings come from the TSView styled
 * attributes, with the same defaults when there are none. The child is chosen by id through
 * setChildId and is looked up again on each intercept check.
 */
package com.brilario.tsui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brilario.R;

public class TSViewPager extends ViewPager {

    private boolean fixedHeight;
    private float mRatioWidth;
    private float mRatioHeight;
    /**
     * Id of the view whose touches the pager does not intercept; 0, the default, or any negative
     * value turns this off.
     */
    private int childId;

    public TSViewPager(Context context) {
        super(context);
        initLayout(null);
    }

    public TSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(attrs);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if(fixedHeight) {
            // Height becomes width / mRatioWidth * mRatioHeight in EXACTLY mode; for example,
            // width 800 with the defaults 8 and 2.3 gives 800 / 8 * 2.3 = 230 pixels.
            height = MeasureSpec.makeMeasureSpec((int) ((widthSize / mRatioWidth) * mRatioHeight),
                    MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, height);
    }

    private void initLayout(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TSView);

            fixedHeight = typedArray.getBoolean(R.styleable.TSView_fixed_height, false);
            // These defaults of 8.0 and 2.3 match the values used when there are no attributes.
            mRatioWidth = typedArray.getFloat(R.styleable.TSView_ratio_width, 8.0f);
            mRatioHeight = typedArray.getFloat(R.styleable.TSView_ratio_height, 2.3f);
            typedArray.recycle();
        } else {

            fixedHeight = false;
            mRatioWidth = 8.0f;
            mRatioHeight = 2.3f;
        }

        // In the layout editor the blue background marks the pager's bounds.
        if (isInEditMode()) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.TSBlue));
        }
    }

    public void setChildId(int id) {
        childId = id;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Touches that start inside the child's rect are not intercepted, so the child handles
        // the swipe instead of the pager. The rect is moved into this pager's scrolled content
        // coordinates, so the touch is shifted by the pager's scroll before it is compared.
        if(childId > 0) {
            // The child is found again on every intercept call, so a view added or replaced later
            // under that id is still matched.
            View scroll = findViewById(childId);
            if (scroll != null) {
                Rect rect = new Rect();
                scroll.getDrawingRect(rect);
                offsetDescendantRectToMyCoords(scroll, rect);

                if (rect.contains((int) ev.getX() + getScrollX(), (int) ev.getY() + getScrollY())) {
                    return false;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
