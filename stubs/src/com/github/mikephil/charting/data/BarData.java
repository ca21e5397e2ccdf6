// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry reachable from this
// build serves: only the members the app calls, under the library's public names.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<IBarDataSet> mDataSets;
    private float mBarWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) { mDataSets = Arrays.asList(dataSets); }

    public List<IBarDataSet> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }

    public IBarDataSet getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) return null;
        return mDataSets.get(index);
    }

    public float getBarWidth() { return mBarWidth; }
    public void setBarWidth(float width) { mBarWidth = width; }

    /** Recalculates each data set's bounds after its entries changed. */
    public void notifyDataChanged() {
        for (IBarDataSet set : mDataSets) set.calcMinMax();
    }
}
