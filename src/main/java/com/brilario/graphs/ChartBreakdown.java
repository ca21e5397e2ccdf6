/*
 * Draws a scores breakdown as a line chart. setData copies the caller's points into
 * mPercentageList. onDraw first draws the shared axes and 70% dash line from TSChart, then either
 * a centred no-data message or the connecting segments followed by the coloured dots, so the dots
 * sit on top of the lines. Both drawing helpers place the last list entry at the right edge of the
 * plot and step leftwards by mSizeX/(size-1), so the first entry lands at mOriginX.
 */
package com.brilario.graphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.brilario.R;

import java.util.ArrayList;
import java.util.List;

/***
 * Represents Breakdown chart
 */
public final class ChartBreakdown extends TSChart {

    //containers for breakdown points
    private ArrayList<BreakdownPoint> mPercentageList;

    private Paint mDotPaint;
    private Paint mDotTealPaint;
    private Paint mDotBluePaint;
    private Paint mDotOrangePaint;

    private Paint mTextCenterAlignPaint;
    private String mScoresBreakdownXAxisText;
    private String mProgressNoStepDataText;

    private static final int POINTS_RADIUS = 10;

    public ChartBreakdown(Context context) {
        super(context);
    }

    public ChartBreakdown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartBreakdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /***
     * Basic initialization of the chart. Set paint objects, text fields and arrays
     * @param context - view context
     */
    @Override
    protected void init(Context context) {
        // Must run first because the base init creates mTextRightAlignPaint, which the centred
        // text paint below copies along with its text size and colour.
        super.init(context);

        mDotPaint = new Paint();
        mDotPaint.setStrokeWidth(3);
        mDotPaint.setAntiAlias(true);

        // Each coloured dot paint copies the base paint and keeps its anti-aliasing and stroke
        // width; the plain base paint itself draws the line segments.
        mDotTealPaint = new Paint(mDotPaint);
        mDotTealPaint.setColor(ContextCompat.getColor(getContext(), R.color.TSTeal));
        mDotBluePaint = new Paint(mDotPaint);
        mDotBluePaint.setColor(ContextCompat.getColor(getContext(), R.color.TSBlue));
        mDotOrangePaint = new Paint(mDotPaint);
        mDotOrangePaint.setColor(ContextCompat.getColor(getContext(), R.color.TSOrange));

        mTextCenterAlignPaint = new Paint(mTextRightAlignPaint);
        mTextCenterAlignPaint.setTextAlign(Paint.Align.CENTER);

        mScoresBreakdownXAxisText = getResources().getString(R.string.scoresBreakdownXAxis);
        mProgressNoStepDataText = getContext().getResources().getString(R.string.scoresNoScoresTitle);
        mPercentageList = new ArrayList<>();
    }

    /***
     *  Draw the breakdown chart.
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawXAxisAndHint(canvas, mScoresBreakdownXAxisText);
        drawYAxisAndDashLine(canvas);
        if (mPercentageList.isEmpty()) {
            // The message is centred in the plot area measured from the origin, not in the whole
            // view.
            canvas.drawText (mProgressNoStepDataText, mOriginX + mSizeX/2, mOriginY + mSizeY / 2, mTextCenterAlignPaint);
        } else {
            drawBreakdownLines(canvas);
            drawBreakdownPoints(canvas);
        }
    }

    /***
     * Set breakdow points for chart
     * @param bdP - <NonNull> containers for points
     */
    public void setData(@NonNull List<BreakdownPoint> bdP) {
        // Replaces the previous points rather than appending to them; nothing here requests a
        // redraw.
        mPercentageList.clear();
        mPercentageList.addAll(bdP);
    }

    /***
     * Draw breakdown line consisting of segments, between every point in container
     * @param canvas
     */
    private void drawBreakdownLines(Canvas canvas) {
        int size = mPercentageList.size();
        float oldX = mOriginX + mSizeX;
        float oldY = 0;
        float actualX = mOriginX + mSizeX;
        float actualY = 0;
        // This is the horizontal gap between neighbouring points: with 3 points and mSizeX 300 it
        // is 150, which places them at offsets 300, 150 and 0 from mOriginX. With a single point
        // the division yields infinity, but it is applied only after that point has been placed at
        // the right edge.
        float distX = (float)mSizeX/(size-1);

        for (int k = size-1; k >= 0; k--) {
            BreakdownPoint bdp = mPercentageList.get(k);
            actualY = calculYbyPercentage((float)bdp.score);

            // Each later point is joined to the point handled just before it, which lies to its
            // right; the first, rightmost point only seeds oldX and oldY.
            if (k != size -1) { // first point won't have segment
                canvas.drawLine(actualX, actualY, oldX, oldY, mDotPaint);
            }
            oldX = actualX;
            oldY = actualY;
            actualX = actualX - distX;
        }
    }

    /***
     * Draw breakdown points representing points in container. Color of point depends on score percentage and number of errors
     * @param canvas
     */
    private void drawBreakdownPoints(Canvas canvas) {
        int size = mPercentageList.size();
        float actualX = mOriginX + mSizeX;
        float actualY;
        float distX = (float)mSizeX/(size-1);

        for (int k = size-1; k >= 0; k--) {
            BreakdownPoint bdp = mPercentageList.get(k);
            actualY = calculYbyPercentage((float)bdp.score);
            // Teal means a score of 70 or more with no errors, and blue means a lower score with
            // no errors. Orange is used whenever there are errors, whatever the score: for
            // example, a score of 85 with 2 errors is drawn orange.
            if (bdp.score >= 70 && bdp.num_errors == 0) {
                canvas.drawCircle(actualX, actualY, POINTS_RADIUS, mDotTealPaint);
            } else if (bdp.score < 70 && bdp.num_errors == 0){
                canvas.drawCircle(actualX, actualY, POINTS_RADIUS, mDotBluePaint);
            } else {
                canvas.drawCircle(actualX, actualY, POINTS_RADIUS, mDotOrangePaint);
            }
            actualX = actualX - distX;
        }
    }
}
