package com.brilario.procedure.databinding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the icon and label of the procedure header layout.
 */
public final class ProcedureHeaderBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView iconView;
    public final TextView labelText;

    public ProcedureHeaderBinding(
            ImageView iconView, TextView labelText) {
        this.iconView = iconView;
        this.labelText = labelText;
    }

    /**
     * The layout's root: the parent of iconView, which sits directly under it.
     */
    @Override
    public android.view.View getRoot() {
        return (android.view.View) iconView.getParent();
    }
}
