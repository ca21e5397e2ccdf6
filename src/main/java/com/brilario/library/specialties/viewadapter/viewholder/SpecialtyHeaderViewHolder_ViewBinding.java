/*
 * Connects the header holder's title field to its TextView by id and clears it on unbind. A second
 * unbind throws because the stored target is already null.
 */
package com.brilario.library.specialties.viewadapter.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public class SpecialtyHeaderViewHolder_ViewBinding implements Unbinder {
  private SpecialtyHeaderViewHolder target;

  @UiThread
  public SpecialtyHeaderViewHolder_ViewBinding(SpecialtyHeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the header layout lacks this id or the view found is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.specialty_category_header, "field 'title'", TextView.class);
  }

  @Override
  public final void unbind() {
    SpecialtyHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
