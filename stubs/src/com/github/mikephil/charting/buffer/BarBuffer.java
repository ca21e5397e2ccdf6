// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry reachable from this
// build serves: only the members the app calls, under the library's public names.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Four floats per bar: left, top, right, bottom, in chart values. */
public class BarBuffer {
    public final float[] buffer;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected boolean mInverted = false;
    protected float mBarWidth = 1f;

    public BarBuffer(int size) { buffer = new float[size]; }

    public void setPhases(float phaseX, float phaseY) { this.phaseX = phaseX; this.phaseY = phaseY; }
    public void setInverted(boolean inverted) { mInverted = inverted; }
    public void setBarWidth(float barWidth) { mBarWidth = barWidth; }

    public void feed(IBarDataSet data) {
        float half = mBarWidth / 2f;
        int size = (int) Math.min(data.getEntryCount() * phaseX, buffer.length / 4);
        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY() * phaseY;
            float top = y >= 0 ? y : 0f;
            float bottom = y <= 0 ? y : 0f;
            buffer[i * 4] = e.getX() - half;
            buffer[i * 4 + 1] = mInverted ? bottom : top;
            buffer[i * 4 + 2] = e.getX() + half;
            buffer[i * 4 + 3] = mInverted ? top : bottom;
        }
    }
}
