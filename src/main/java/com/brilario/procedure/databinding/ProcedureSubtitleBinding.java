package com.brilario.procedure.databinding;

import android.widget.TextView;

/**
 * Both arguments are TextViews, so swapping them compiles silently.
 */
public final class ProcedureSubtitleBinding implements androidx.viewbinding.ViewBinding {

    public final TextView titleText;

    public final TextView subtitleText;

    public ProcedureSubtitleBinding(
            TextView titleText, TextView subtitleText) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * The layout's root: the parent of titleText, which sits directly under it.
     */
    @Override
    public android.view.View getRoot() {
        return (android.view.View) titleText.getParent();
    }
}
