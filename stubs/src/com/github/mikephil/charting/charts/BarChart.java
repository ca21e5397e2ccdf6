// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry reachable from this
// build serves: only the members the app calls, under the library's public names.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A bar chart view that keeps its data, axes, legend and description objects and maps chart values
 * to pixels through two transformers fitted to the entries' x range and the left axis's y range.
 * Unlike MPAndroidChart's chart, whose base class is a ViewGroup with touch handling, this stub
 * extends View and has no gestures, so the double-tap zoom and highlight-per-tap and per-drag
 * flags are only stored.
 */
public class BarChart extends View implements BarDataProvider {
    private BarData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ChartAnimator mAnimator = new ChartAnimator();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftAxisTransformer = new Transformer();
    private final Transformer mRightAxisTransformer = new Transformer();
    private DataRenderer mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    private Highlight[] mIndicesToHighlight = new Highlight[0];
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private float mExtraBottomOffset = 0f;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public BarData getData() { return mData; }
    public void setData(BarData data) { mData = data; mIndicesToHighlight = new Highlight[0]; notifyDataSetChanged(); }
    @Override public BarData getBarData() { return mData; }

    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public ChartAnimator getAnimator() { return mAnimator; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public DataRenderer getRenderer() { return mRenderer; }
    public void setRenderer(DataRenderer renderer) { if (renderer != null) mRenderer = renderer; }

    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoomEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public boolean isHighlightPerTapEnabled() { return mHighlightPerTapEnabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { mHighlightPerTapEnabled = enabled; }
    public float getExtraBottomOffset() { return mExtraBottomOffset; }
    public void setExtraBottomOffset(float offset) { mExtraBottomOffset = offset; }

    @Override public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    @Override public boolean isInverted(YAxis.AxisDependency axis) {
        return (axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight).isInverted();
    }

    public Highlight[] getHighlighted() { return mIndicesToHighlight; }

    /** Highlights the entry at x in the given data set; a data set index below 0 clears the highlight. */
    public void highlightValue(float x, int dataSetIndex) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            mIndicesToHighlight = new Highlight[0];
        } else {
            mIndicesToHighlight = new Highlight[]{new Highlight(x, Float.NaN, dataSetIndex)};
        }
        invalidate();
    }

    /** Recomputes the buffers and value-to-pixel mapping from the current data. */
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mRenderer.initBuffers();
        prepareValuePx();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h - mExtraBottomOffset);
        prepareValuePx();
    }

    private void prepareValuePx() {
        if (mData == null) return;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                xMin = Math.min(xMin, set.getEntryForIndex(i).getX());
                xMax = Math.max(xMax, set.getEntryForIndex(i).getX());
                yMax = Math.max(yMax, set.getEntryForIndex(i).getY());
            }
        }
        if (xMin > xMax) return;
        float half = mData.getBarWidth() / 2f;
        float deltaY = yMax - mAxisLeft.getAxisMinimum();
        deltaY = deltaY <= 0f ? 1f : deltaY * (1f + mAxisLeft.getSpaceTop() / 100f);
        mLeftAxisTransformer.prepareMatrixValuePx(mViewPortHandler.getContentRect(), xMin - half, xMax - xMin + 2 * half, deltaY);
        mRightAxisTransformer.prepareMatrixValuePx(mViewPortHandler.getContentRect(), xMin - half, xMax - xMin + 2 * half, deltaY);
    }

    /**
     * Only the bars and any highlight are drawn here; the library also draws the axes, grid lines,
     * legend and description, which this stub keeps as objects but never paints.
     */
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        mRenderer.drawData(canvas);
        if (mIndicesToHighlight.length > 0) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
    }
}
