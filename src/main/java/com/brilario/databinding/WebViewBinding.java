/*
 * Groups a root ConstraintLayout, a toolbar, a WebView and two nested bindings for error and
 * loading layouts. All of them are passed in and stored, and nothing is looked up.
 */
package com.brilario.databinding;

import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.core.databinding.ErrorBinding;
import com.brilario.core.databinding.LoadingBinding;

public final class WebViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * headerBinding holds an ErrorBinding and footerBinding a LoadingBinding; their views are
     * reached through these objects.
     */
    public final ErrorBinding headerBinding;

    public final LoadingBinding footerBinding;

    public final Toolbar toolbar;

    public final WebView webView;

    public WebViewBinding(ConstraintLayout rootView, ErrorBinding headerBinding,
      LoadingBinding footerBinding, Toolbar toolbar,
      WebView webView) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
