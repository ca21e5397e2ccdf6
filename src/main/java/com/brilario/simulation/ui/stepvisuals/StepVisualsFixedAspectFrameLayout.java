/*
 * Fits the largest 3:4 box inside the incoming width and height sizes, then measures its children
 * with those exact values.
 */
package com.brilario.simulation.ui.stepvisuals;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layout that keeps a 3:4 width-to-height aspect ratio for step visuals
 */
public class StepVisualsFixedAspectFrameLayout extends FrameLayout {

  public StepVisualsFixedAspectFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
    int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

    // Integer division truncates. Width 300 and height 500 give 300 by 400. Width 600 and height
    // 500 give a computed height of 800, which is too tall, so the box becomes 375 by 500. Only
    // the sizes are read, not the spec modes.
    int calculatedHeight = originalWidth * 4 / 3;
    int finalWidth, finalHeight;
    if (calculatedHeight > originalHeight) {
      // Calculates width based on height
      finalWidth = originalHeight * 3 / 4;
      finalHeight = originalHeight;
    } else {
      // Calculates height based on width
      finalHeight = calculatedHeight;
      finalWidth = originalWidth;
    }

    super.onMeasure(
        MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
  }
}
