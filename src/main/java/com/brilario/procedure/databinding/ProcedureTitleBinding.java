package com.brilario.procedure.databinding;

import android.widget.TextView;

/**
 * Holds the single title view of an included layout.
 */
public final class ProcedureTitleBinding implements androidx.viewbinding.a {

    public final TextView titleText;

    public ProcedureTitleBinding(
            TextView titleText) {
        this.titleText = titleText;
    }
}
