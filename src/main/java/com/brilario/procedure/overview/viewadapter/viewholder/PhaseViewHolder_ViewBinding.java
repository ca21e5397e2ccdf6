/*
 * Wires a PhaseViewHolder's five view fields to their views inside the row's source view, failing
 * fast if one is missing. Unbind later clears them, so the holder no longer references the views.
 */
package com.brilario.procedure.overview.viewadapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public class PhaseViewHolder_ViewBinding implements Unbinder { private PhaseViewHolder target;

    public PhaseViewHolder_ViewBinding(PhaseViewHolder target, View source) { this.target = target;

    // findRequiredViewAsType throws, naming the field from the quoted text, if the id is absent or
    // the view found has a different type.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.procedure_overview_phase_list_thumbnail, "field 'thumbnail'", ImageView.class);
    target.phaseCount = Utils.findRequiredViewAsType(source, R.id.procedure_overview_phase_list_number, "field 'phaseCount'", TextView.class);
    target.phaseTitle = Utils.findRequiredViewAsType(source, R.id.procedure_overview_phase_list_title, "field 'phaseTitle'", TextView.class);
    target.learnButton = Utils.findRequiredViewAsType(source, R.id.procedure_overview_page_learn_button, "field 'learnButton'", TextView.class);
    target.testButton = Utils.findRequiredViewAsType(source, R.id.procedure_overview_page_test_button, "field 'testButton'", TextView.class);
  }

  @Override public final void unbind() {
    PhaseViewHolder target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.phaseCount = null;
    target.phaseTitle = null;
    target.learnButton = null;
    target.testButton = null;
  }
}
