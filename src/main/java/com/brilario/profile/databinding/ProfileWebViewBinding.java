package com.brilario.profile.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.core.databinding.MiniOnboardingBinding;

/**
 * getRoot returns the ConstraintLayout passed first, not webView.
 */
public final class ProfileWebViewBinding implements ViewBinding {
    public final Button closeButton;

    public final MiniOnboardingBinding includedBinding;

    public final ProgressBar progressBar;

    public final ConstraintLayout rootView;

    public final Toolbar toolbar;

    public final WebView webView;

    /**
     * includedBinding is a nested binding, not a view; it is fifth, between progressBar and
     * toolbar.
     */
    public ProfileWebViewBinding(ConstraintLayout rootView, Button closeButton, WebView webView, ProgressBar progressBar, MiniOnboardingBinding includedBinding, Toolbar toolbar) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.webView = webView;
        this.progressBar = progressBar;
        this.includedBinding = includedBinding;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
