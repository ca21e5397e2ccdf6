/*
 * Holds an icon, a description text and a WebView from one procedure layout. The constructor only
 * stores them, and getRoot derives the root from iconView's parent instead of a stored field, so
 * it depends on iconView being attached.
 */
package com.brilario.procedure.databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public final class ProcedureDetailBinding implements androidx.viewbinding.ViewBinding {

    public final ImageView iconView;

    public final TextView descriptionText;

    public final WebView webView;

    public ProcedureDetailBinding(
            ImageView iconView,
            TextView descriptionText,
            WebView webView) {
        this.iconView = iconView;
        this.descriptionText = descriptionText;
        this.webView = webView;
    }

    /**
     * The layout's root: the parent of iconView, which sits directly under it.
     */
    @Override
    public android.view.View getRoot() {
        return (android.view.View) iconView.getParent();
    }
}
