/*
 * Never consumes touch events. The mode passed to the constructor is ignored and not stored.
 */
package com.brilario.simulation.ui.widgets.draggerab.learn;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
  public NoOpTouchListener(int mode) {}

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    return false;
  }
}
