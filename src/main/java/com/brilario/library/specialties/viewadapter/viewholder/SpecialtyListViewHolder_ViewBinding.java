/*
 * Fills SpecialtyListViewHolder's container, thumbnail, count and title fields with views found by
 * id in the source view, and empties them on unbind. The container is looked up without a type
 * check, as a plain View.
 */
package com.brilario.library.specialties.viewadapter.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public final class SpecialtyListViewHolder_ViewBinding implements Unbinder {
  private SpecialtyListViewHolder target;

  @UiThread
  public SpecialtyListViewHolder_ViewBinding(SpecialtyListViewHolder target, View source) {
    this.target = target;

    // Throws when the id is missing from the inflated row.
    target.container = Utils.findRequiredView(source, R.id.specialty_container, "field 'container'");
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.specialty_cell_image, "field 'thumbnail'", ImageView.class);
    target.phaseCountText = Utils.findRequiredViewAsType(source, R.id.specialty_cell_procedures_count_text, "field 'phaseCountText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.specialty_cell_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialtyListViewHolder target = this.target;
    // Once unbind has run the target is null, so calling it again throws IllegalStateException
    // rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.thumbnail = null;
    target.phaseCountText = null;
    target.title = null;
  }
}
