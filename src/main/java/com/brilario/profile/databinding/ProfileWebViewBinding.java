/*
 * Holds the views of a web content screen: a toolbar, a WebView, a delete-account button, a
 * loading indicator, and a nested MiniOnboardingBinding kept as noConnectionLayout.
 */
package com.brilario.profile.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.core.databinding.MiniOnboardingBinding;

/**
 * getRoot returns the ConstraintLayout passed first, not eulaContent.
 */
public final class ProfileWebViewBinding implements ViewBinding {
    /**
     * Passed second, right after the root.
     */
    public final Button deleteAccount;

    /**
     * A whole binding, so its views are reached through its own fields rather than directly.
     */
    public final MiniOnboardingBinding noConnectionLayout;

    public final ProgressBar loadingView;

    public final ConstraintLayout rootView;

    public final Toolbar privacyToolbar;

    public final WebView eulaContent;

    /**
     * noConnectionLayout is a nested binding, not a view; it is fifth, between loadingView and
     * privacyToolbar.
     */
    public ProfileWebViewBinding(ConstraintLayout rootView, Button deleteAccount, WebView eulaContent, ProgressBar loadingView, MiniOnboardingBinding noConnectionLayout, Toolbar privacyToolbar) {
        this.rootView = rootView;
        this.deleteAccount = deleteAccount;
        this.eulaContent = eulaContent;
        this.loadingView = loadingView;
        this.noConnectionLayout = noConnectionLayout;
        this.privacyToolbar = privacyToolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
