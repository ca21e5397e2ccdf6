/*
 * Records which pool entries hold a step's background and its video frames. setNumVideoFrames
 * fills the frame list with null slots once, and callers set slots by index through
 * getVideoBitmaps. reset drops every reference and the count, so the list can be sized again.
 */
package com.brilario.simulation.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilario.utils.tsLog;

import java.util.ArrayList;

public class StepFileTextures {
    private static final String TAG = "StepFileTextures";

    private final String stepName;
    private final ArrayList<BitmapPoolEntry> videoBitmaps;
    private BitmapPoolEntry backgroundBitmap;
    private int numVideoFrames;

    /**
     * Data structure to save references to textures loaded for a step.
     */
    public StepFileTextures(String stepName) {
        this.stepName = stepName;
        numVideoFrames = 0;
        backgroundBitmap = null;
        videoBitmaps = new ArrayList<>();
    }

    @Nullable
    public String getStepName() {
        return stepName;
    }

    @NonNull
    public ArrayList<BitmapPoolEntry> getVideoBitmaps() {
        return videoBitmaps;
    }

    @Nullable
    public BitmapPoolEntry getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public void setBackgroundBitmap(BitmapPoolEntry backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    public int getNumVideoFrames() {
        return numVideoFrames;
    }

    public void setNumVideoFrames(int numVideoFrames) {
        // A non-zero count is locked until reset. For example, 3 then 5 logs an error and keeps 3
        // slots, while 3 then 3 does nothing.
        if (this.numVideoFrames > 0) {
            if (this.numVideoFrames != numVideoFrames) {
                tsLog.e(TAG, "ERROR: Trying to set different non-0 number of frames");
            }

            return;
        }

        this.numVideoFrames = numVideoFrames;

        // Null placeholders let frames be stored with set(i, …), which throws on an index past the
        // end of the list.
        videoBitmaps.clear();
        for (int i = 0; i < numVideoFrames; ++i) {
            videoBitmaps.add(null);
        }
    }

    public void reset() {
        backgroundBitmap = null;

        // Slots are nulled but the list keeps its length until the next setNumVideoFrames clears
        // it; the entries themselves are not freed here.
        for (int i = 0; i < numVideoFrames; i++) {
            videoBitmaps.set(i, null);
        }

        numVideoFrames = 0;
    }
}
