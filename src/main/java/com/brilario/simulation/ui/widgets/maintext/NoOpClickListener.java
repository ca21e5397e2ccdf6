/*
 * Click listener whose onClick does nothing with the clicked view.
 */
package com.brilario.simulation.ui.widgets.maintext;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {}
}
