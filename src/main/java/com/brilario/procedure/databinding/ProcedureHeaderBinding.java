package com.brilario.procedure.databinding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the icon and label of the procedure header layout.
 */
public final class ProcedureHeaderBinding implements androidx.viewbinding.a {
    public final ImageView iconView;
    public final TextView labelText;

    public ProcedureHeaderBinding(
            ImageView iconView, TextView labelText) {
        this.iconView = iconView;
        this.labelText = labelText;
    }
}
