/*
 * Consumes every touch event when built with mode 1, and lets touches pass through for any other
 * mode value.
 */
package com.brilario.simulation.ui.widgets.draggerab.learn;

import android.view.MotionEvent;
import android.view.View;

public final class ModeTouchListener implements View.OnTouchListener {
  public final int mode;

  public ModeTouchListener(int mode) {
    this.mode = mode;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    switch (mode) {
      default:
        return false;
      case 1:
        return true;
    }
  }
}
