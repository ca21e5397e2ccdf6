/*
 * Wraps item_pagination_anchor, whose root is itself a ProgressBar with no children. inflate is
 * the only factory. It inflates the layout detached, attaches it on request, and stores the root,
 * cast to ProgressBar, as the single field that getRoot returns.
 */
package com.brilario.bff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;

public final class PaginationAnchorBinding implements ViewBinding {
    public final ProgressBar progressBar;

    public PaginationAnchorBinding(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public static PaginationAnchorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, then added only when attachToParent is true; viewGroup must be non-null then.
        View inflate = layoutInflater.inflate(R.layout.item_pagination_anchor, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        if (inflate != null) {
            // A root of another class throws ClassCastException here, possibly after it was
            // already added to viewGroup.
            return new PaginationAnchorBinding((ProgressBar) inflate);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public ProgressBar getRoot() {
        return progressBar;
    }
}
