package com.brilario.graphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.brilario.R;

/***
 * Abstract class for Breakdown and Overall graphs
 */
public abstract class TSChart extends View {

    protected int mOriginX;
    protected int mOriginY;
    protected int mSizeX;
    protected int mSizeY;
    protected int mMarginX;
    protected int mMarginY;

    protected Paint mBlackPaint;
    protected Paint mTextRightAlignPaint;
    protected Paint mDashPathPaint;
    protected Path mDashPath;
    protected float mTextSize;

    protected static final String ZERO_PERCENT = "0%";
    protected static final String FIFTY_PERCENT = "50%";
    protected static final String HUNDRED_PERCENT = "100%";

    public TSChart(Context context) {
        super(context);
        // Subclass init overrides run inside this constructor, before the subclass's own field
        // initializers. Fields set in init must therefore have no initializer in their
        // declaration, or it would overwrite them.
        init(context);
    }

    public TSChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TSChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /***
     * Basic initialization of the chart. Set paint objects, text fields and arrays.
     * @param context - view context
     */
    protected void init(Context context) {
        mTextSize = context.getResources().getDimension(R.dimen.text_very_small);
        // The left gutter is three text sizes wide to hold the percentage labels.
        mOriginX = (int)(mTextSize * 3);
        // A top inset of 10 keeps the 100% label and line below the view's top edge.
        mOriginY = 10;// score 100% not the top;
        mMarginX = (int)context.getResources().getDimension(R.dimen.margin_hor_medium);
        mMarginY = (int)context.getResources().getDimension(R.dimen.margin_ver_medium);

        mBlackPaint = new Paint();
        mBlackPaint.setStrokeWidth(1);
        mBlackPaint.setColor(Color.BLACK);

        mDashPathPaint = new Paint();
        mDashPathPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_grey));
        mDashPathPaint.setStrokeWidth(2);
        mDashPathPaint.setStyle(Paint.Style.STROKE);
        // Intervals of 4 on and 4 off, repeated.
        mDashPathPaint.setPathEffect(new DashPathEffect(new float[]{4, 4, 4, 4}, 0)); // dash effect, 4 points > 4 points space ...

        mTextRightAlignPaint = new Paint(); // for draw percentages
        mTextRightAlignPaint.setAntiAlias(true);
        mTextRightAlignPaint.setColor(ContextCompat.getColor(getContext(), R.color.mid_grey));
        mTextRightAlignPaint.setTextSize(mTextSize);
        mTextRightAlignPaint.setTextAlign(Paint.Align.RIGHT);

        mDashPath = new Path();
    }

    /***
     * Calculate sizes of the chart
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The plot area is the view size less the left/top origin and the right/bottom margin.
        mSizeX = parentWidth - mOriginX - mMarginX;
        mSizeY = parentHeight - mOriginY - mMarginY;

        // Computed after mSizeY is set, because the y position depends on it.
        int y70 = (int)calculYbyPercentage(70);

        mDashPath.reset();
        mDashPath.moveTo(mOriginX, y70);
        // The control point equals the start point, so the curve is a straight horizontal line at
        // 70%.
        mDashPath.quadTo(
                mOriginX, y70,
                mOriginX + mSizeX, y70);

        setMeasuredDimension(parentWidth, parentHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /***
     * Returns y value corresponding to given percentage. Percentage point is the score of correctness of actions in learning steps.
     * 100% is the top of graphe, 0% is the bottom.
     * @param percentage - score in learning steps
     * @return value of y on graphe.
     */
    protected float calculYbyPercentage(float percentage){
        // Maps 100% to mOriginY and 0% to the x axis. For example, mOriginY 10 and mSizeY 200 put
        // 70% at 10 + 30 * 200 / 100 = 70.
        return mOriginY+ (100- percentage) * mSizeY /100;
    }

    /***
     * Draw the X axis with hint depends on chart: breakdown or overall
     * @param canvas
     * @param hintText - hint text for different charts
     */
    protected void drawXAxisAndHint(Canvas canvas, String hintText) {
        // The x axis lies at the 0% height.
        canvas.drawLine(mOriginX,  mOriginY+ mSizeY, mOriginX + mSizeX,  mOriginY+ mSizeY, mBlackPaint);
        // The hint sits one text size below the axis, right-aligned to the axis end.
        canvas.drawText(hintText, mOriginX+mSizeX, mOriginY +  mSizeY + mTextSize, mTextRightAlignPaint);
    }

    /***
     * Draw the Y axis with correspond hints.
     * @param canvas
     */
    protected void drawYAxisAndDashLine(Canvas canvas) {
        // Labels are right-aligned at three quarters of the gutter, leaving a gap before the plot.
        int centerX = mOriginX*3/4;
        canvas.drawText(ZERO_PERCENT, centerX, mOriginY + mSizeY, mTextRightAlignPaint);// 0 bottom
        // Half of the text size plus plot height, which places the label near the vertical middle.
        canvas.drawText(FIFTY_PERCENT, centerX, (mTextSize + mSizeY)/2 + mOriginY , mTextRightAlignPaint);// 50 mid
        canvas.drawText(HUNDRED_PERCENT, centerX, mTextSize + mOriginY , mTextRightAlignPaint);// 100 top
        canvas.drawPath(mDashPath, mDashPathPaint);// dash line
    }

}
