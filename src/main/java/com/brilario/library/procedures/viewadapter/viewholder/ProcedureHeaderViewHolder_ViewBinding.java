/*
 * Links a ProcedureHeaderViewHolder to its title view and later releases that link.
 */
package com.brilario.library.procedures.viewadapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public class ProcedureHeaderViewHolder_ViewBinding implements Unbinder {
  private ProcedureHeaderViewHolder target;

  @UiThread
  public ProcedureHeaderViewHolder_ViewBinding(ProcedureHeaderViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is of another type, and the quoted field name
    // goes into that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.procedures_section_header_text, "field 'title'", TextView.class);
  }

  @CallSuper
  @Override
  public final void unbind() {
    ProcedureHeaderViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
