/*
 * Holds a WebView page with an action button, an image and a loading ProgressBar; the constructor
 * only stores the four views. getRoot keeps no root of its own and reads webView's parent on each
 * call, returning null if the WebView is detached.
 */
package com.brilario.procedure.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

public final class ProcedureWebBinding implements androidx.viewbinding.ViewBinding {
    public final Button actionButton;
    public final ImageView imageView;
    public final WebView webView;
    public final ProgressBar loadingBar;

    public ProcedureWebBinding(
            Button actionButton,
            ImageView imageView,
            WebView webView,
            ProgressBar loadingBar) {
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.webView = webView;
        this.loadingBar = loadingBar;
    }

    /**
     * The layout's root: the parent of webView, which sits directly under it.
     */
    @Override
    public android.view.View getRoot() {
        return (android.view.View) webView.getParent();
    }
}
