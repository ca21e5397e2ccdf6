package com.brilario.graphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.brilario.R;

import java.util.ArrayList;

/***
 * Represents Overall chart
 */
public final class ChartOverall extends TSChart {

    //container for bar score values
    private ArrayList<Integer> mPercentageList;

    //storage for bar color
    private Paint mBarTealPaint;
    private Paint mBarOrangePaint;
    private Paint mBarLightGreyPaint;
    private String mScoresHistoryXAxisText;

    public ChartOverall(Context context) {
        super(context);
    }

    public ChartOverall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartOverall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /***
     * Basic initialization of the chart. Set paint objects, text fields and arrays
     * @param context - view context
     */
    @Override
    protected void init(Context context) {
        super.init(context);

        // Overrides the base top inset of 10 so that 100% reaches the very top.
        mOriginY = 0;// score percentage 100 is top of chart

        mBarTealPaint = new Paint();
        mBarTealPaint.setColor(ContextCompat.getColor(context, R.color.TSTeal));
        mBarOrangePaint = new Paint();
        mBarOrangePaint.setColor(ContextCompat.getColor(context, R.color.TSOrange));
        mBarLightGreyPaint = new Paint();
        mBarLightGreyPaint.setColor(ContextCompat.getColor(context, R.color.light_grey));
        mScoresHistoryXAxisText = getResources().getString(R.string.scoresHistoryXAxis);

        mPercentageList = new ArrayList<>();
    }

    /***
     * Set values of bars for chart
     * @param percentList - containers for bar values
     */
    public void setData(ArrayList<Integer> percentList ) {
        mPercentageList.clear();
        mPercentageList.addAll(percentList);
    }

    /***
     * Draw the overall chart. Bars are drawn only when there is data
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawXAxisAndHint(canvas, mScoresHistoryXAxisText);
        drawYAxisAndDashLine(canvas);
        // With no data only the axes are drawn, without a placeholder text.
        if (!mPercentageList.isEmpty()) {
            drawBars(canvas);
        }
    }

    /***
     * Calculate position of collection of bars. Every bar has its own color and value.
     * @param canvas
     */
    private void drawBars(Canvas canvas) {
        int size=mPercentageList.size();
        int margin=15;
        // Seven slots across the width, each bar 15 less than its slot. Division is integer, e.g.
        // mSizeX 705 gives slots of 100 and bars 85 wide.
        float recteq=mSizeX/7-margin;
        float lastX = mOriginX+5;
        float y=0;

        // The last entry is drawn leftmost and the first entry rightmost. Only the first entry (k
        // == 0) is coloured, the rest are grey.
        for (int k=size-1; k>=0; k--) {
            y=calculYbyPercentage(mPercentageList.get(k));
            // Each bar runs from its score height down to the x axis.
            RectF rectF = new RectF(lastX,y,lastX+recteq,mOriginY+mSizeY);
            if (k==0){
                // Strictly above 70 here, so exactly 70 is orange.
                if (mPercentageList.get(k) > 70) {
                    canvas.drawRect(rectF, mBarTealPaint);
                } else {
                    canvas.drawRect(rectF, mBarOrangePaint);
                }
            } else {
                canvas.drawRect(rectF, mBarLightGreyPaint);
            }
            lastX = lastX + recteq + margin;
        }
    }

}
