package com.brilario.procedure.databinding;

import android.widget.TextView;

/**
 * Both arguments are TextViews, so swapping them compiles silently.
 */
public final class ProcedureSubtitleBinding implements androidx.viewbinding.a {

    public final TextView titleText;

    public final TextView subtitleText;

    public ProcedureSubtitleBinding(
            TextView titleText, TextView subtitleText) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
