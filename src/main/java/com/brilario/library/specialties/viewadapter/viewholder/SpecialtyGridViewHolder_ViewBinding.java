/*
 * Assigns SpecialtyGridViewHolder's image, title and count views by id from the source view. On
 * unbind it releases the target and nulls those views.
 */
package com.brilario.library.specialties.viewadapter.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public final class SpecialtyGridViewHolder_ViewBinding implements Unbinder {
    private SpecialtyGridViewHolder target;

    @UiThread
    public SpecialtyGridViewHolder_ViewBinding(SpecialtyGridViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested type, naming
        // the field in the message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.specialty_cell_image, "field 'imageView'", ImageView.class);
        target.specialityTitle = Utils.findRequiredViewAsType(source, R.id.specialty_cell_title, "field 'specialityTitle'", TextView.class);
        target.phaseCountText = Utils.findRequiredViewAsType(source, R.id.specialty_cell_procedures_count_text, "field 'phaseCountText'", TextView.class);
    }

    @Override
    public void unbind() {
        SpecialtyGridViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.specialityTitle = null;
        target.phaseCountText = null;
    }
}
