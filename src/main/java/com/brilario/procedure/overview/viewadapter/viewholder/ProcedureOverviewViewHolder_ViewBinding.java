/*
 * Looks up five views of a procedure overview row by resource id and stores them on the holder's
 * fields, then nulls them on unbind. The constructor must run on the row's inflated view before
 * those fields are read.
 */
package com.brilario.procedure.overview.viewadapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public class ProcedureOverviewViewHolder_ViewBinding implements Unbinder {
  private ProcedureOverviewViewHolder target;

  public ProcedureOverviewViewHolder_ViewBinding(ProcedureOverviewViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the named class;
    // the quoted text names the field in that error.
    target.overview = Utils.findRequiredViewAsType(source, R.id.procedure_overview_overview_button, "field 'overview'", TextView.class);
    target.keyInstruments = Utils.findRequiredViewAsType(source, R.id.procedure_overview_key_instruments_button, "field 'keyInstruments'", TextView.class);
    target.phaseCount = Utils.findRequiredViewAsType(source, R.id.phase_count, "field 'phaseCount'", TextView.class);
    target.channelBanner = Utils.findRequiredViewAsType(source, R.id.channel_banner, "field 'channelBanner'", ImageView.class);
    target.inLegacyApp = Utils.findRequiredViewAsType(source, R.id.available_in_legacy_app, "field 'inLegacyApp'", TextView.class);
  }

  @Override
  public final void unbind() {
    ProcedureOverviewViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overview = null;
    target.keyInstruments = null;
    target.phaseCount = null;
    target.channelBanner = null;
    target.inLegacyApp = null;
  }
}
