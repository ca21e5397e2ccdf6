package com.brilario.procedure.databinding;

import android.widget.TextView;

/**
 * Holds the single title view of an included layout.
 */
public final class ProcedureTitleBinding implements androidx.viewbinding.ViewBinding {

    public final TextView titleText;

    public ProcedureTitleBinding(
            TextView titleText) {
        this.titleText = titleText;
    }

    /**
     * The layout's root: the parent of titleText, which sits directly under it.
     */
    @Override
    public android.view.View getRoot() {
        return (android.view.View) titleText.getParent();
    }
}
