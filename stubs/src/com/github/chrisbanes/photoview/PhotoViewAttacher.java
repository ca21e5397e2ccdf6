// Stand-in for PhotoView's attacher (com.github.chrisbanes.photoview.PhotoViewAttacher), served only
// from JitPack. It keeps the image matrix of one ImageView: the drawable fitted into the view
// (FIT_CENTER, the library's base matrix), the scale within the zoom limits on top of it, and the
// rectangle the drawable covers on screen. No touch gestures.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class PhotoViewAttacher {

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float minimumScale = 1f;
    private float mediumScale = 1.75f;
    private float maximumScale = 3f;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // As the library does, the fit follows the view's size.
        imageView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> display());
    }

    /** A new image starts at scale 1, fitted and centred. */
    void update() {
        matrix.reset();
        scale = 1f;
        display();
    }

    /** Shows the drawable through the fit (once the view has a size) and then the scale. */
    private void display() {
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        if (drawable != null && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        imageView.setImageMatrix(drawMatrix());
    }

    private Matrix drawMatrix() {
        Matrix draw = new Matrix(baseMatrix);
        draw.postConcat(matrix);
        return draw;
    }

    public float getScale() {
        return scale;
    }

    /** Scales around the focal point (focalX, focalY), in view coordinates; no animation here. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        if (scale < minimumScale || scale > maximumScale) {
            throw new IllegalArgumentException("Scale must be within the minimum and maximum scale values");
        }
        float factor = scale / this.scale;
        matrix.postScale(factor, factor, focalX, focalY);
        this.scale = scale;
        imageView.setImageMatrix(drawMatrix());
    }

    /** The drawable's bounds on screen under the fit and scale, or null without a drawable. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix().mapRect(rect);
        return rect;
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public float getMediumScale() {
        return mediumScale;
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }
}
