/*
 * Links CategoryViewHolder's four view fields to views found by id in the source view, and clears
 * them again on unbind. The constructor fills the image, title, count text and container, and
 * unbind nulls them and refuses a second call.
 */
package com.brilario.library.specialties.viewadapter.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public class CategoryViewHolder_ViewBinding implements Unbinder {
    private CategoryViewHolder target;

    @UiThread
    public CategoryViewHolder_ViewBinding(CategoryViewHolder target, View source) {
        this.target = target;

        // Throws when the id is absent or the view has another type, and the quoted field name
        // goes into the error message.
        target.image = Utils.findRequiredViewAsType(source, R.id.category_cell_image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.category_cell_title, "field 'title'", TextView.class);
        target.phaseCountText = Utils.findRequiredViewAsType(source, R.id.category_cell_procedures_count_text, "field 'phaseCountText'", TextView.class);
        target.container = Utils.findRequiredView(source, R.id.category_container, "field 'container'");
    }

    @Override
    public final void unbind() {
        CategoryViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.title = null;
        target.phaseCountText = null;
        target.container = null;
    }
}
