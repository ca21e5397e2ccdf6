// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry reachable from this
// build serves: only the members the app calls, under the library's public names.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    int getEntryCount();
    BarEntry getEntryForIndex(int index);
    BarEntry getEntryForXValue(float xValue, float closestToY);
    String getLabel();
    YAxis.AxisDependency getAxisDependency();
    boolean isHighlightEnabled();
    int getHighLightColor();
    int getHighLightAlpha();
    List<Integer> getColors();
    int getColor(int index);
    float getBarBorderWidth();
    int getBarBorderColor();
    void calcMinMax();
    float getXMin();
    float getXMax();
}
