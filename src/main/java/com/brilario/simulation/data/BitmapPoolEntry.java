/*
 * Holds one pooled bitmap with its drawable, a debug id, a filename and an EMPTY/PENDING/FULL
 * status that callers set through setStatus. free() and reset() both return the entry to EMPTY.
 * Only a hard reset also drops the drawable, bitmap and filename, and it recycles the bitmap when
 * that bitmap is not the one behind the page view's background.
 */
package com.brilario.simulation.data;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import com.brilario.simulation.PageApproach;

/**
 * Container for the passing Bitmap data processed for simple page rendering.
 */
public class BitmapPoolEntry {

    public enum Status {
        EMPTY,
        PENDING,
        FULL
    }

    @Nullable
    private Bitmap bitmap;
    @Nullable
    private BitmapDrawable drawable;
    private int debugId;
    @Nullable
    private String filename;

    private Status status;

    public BitmapPoolEntry() {
        status = Status.EMPTY;
    }

    /**
     * With hard false only the status changes, and the bitmap, drawable and filename stay for
     * reuse. Recycling needs a non-null debugHelper; with null the references are dropped without
     * recycling.
     */
    public void reset(boolean hard, PageApproach debugHelper) {
        status = Status.EMPTY;

        if (hard) {
            drawable = null;

            if (bitmap != null) {
                if (debugHelper != null) {
                    Drawable testDrawable = debugHelper.getPageApproachView().getBackground();
                    if (testDrawable != null
                            && testDrawable instanceof BitmapDrawable) {
                        // The bitmap is left unrecycled when the view background is drawing it,
                        // since a recycled bitmap cannot be drawn.
                        if (((BitmapDrawable) testDrawable).getBitmap() != bitmap) {
                            bitmap.recycle();
                        }
                    } else {
                        bitmap.recycle();
                    }
                }

                // Filename is cleared only when a bitmap was held; with a null bitmap it keeps its
                // value.
                bitmap = null;
                filename = null;
            }
        }
    }

    /**
     * Mark this bitmap pool entry as free, so it can be reused again later.
     */
    public void free() {
        // Same effect as a soft reset: the bitmap and drawable are kept.
        if (status != Status.EMPTY) {
            status = Status.EMPTY;
        }
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Get a Drawable corresponding to the Bitmap.
     *
     * @return The drawable
     */
    @Nullable
    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public void setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    public int getDebugId() {
        return debugId;
    }

    public void setDebugId(int debugId) {
        this.debugId = debugId;
    }

    @Nullable
    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
