/*
 * Links a ProcedureItemsViewHolder to its five child views by id and later releases them.
 */
package com.brilario.library.procedures.viewadapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public class ProcedureItemsViewHolder_ViewBinding implements Unbinder {
  private ProcedureItemsViewHolder target;

  @UiThread
  public ProcedureItemsViewHolder_ViewBinding(ProcedureItemsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type, and names
    // the field in the message, so the row layout must hold all five views.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.procedure_thumbnail_image, "field 'imageView'", ImageView.class);
    target.procedureTitleText = Utils.findRequiredViewAsType(source, R.id.procedure_title_text, "field 'procedureTitleText'", TextView.class);
    target.phaseCountText = Utils.findRequiredViewAsType(source, R.id.procedure_phase_count_text, "field 'phaseCountText'", TextView.class);
    target.learnTextView = Utils.findRequiredViewAsType(source, R.id.procedure_play_button, "field 'learnTextView'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.procedure_cell, "field 'cardView'", CardView.class);
  }

  @CallSuper
  @Override
  public final void unbind() {
    ProcedureItemsViewHolder target = this.target;
    // The target reference is the guard: it is nulled first, so a second call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.imageView = null;
    target.procedureTitleText = null;
    target.phaseCountText = null;
    target.learnTextView = null;
    target.cardView = null;
  }
}
