/*
 * Binds activity_oauth_login, a CoordinatorLayout root holding a toolbar, a web view and two
 * included layouts that are wrapped in bindings of their own. bind requires all four children.
 * Each included view becomes its nested binding as soon as it is found, before the next lookup.
 * Any missing ID ends in a NullPointerException that names it.
 */
package com.brilario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;
import com.brilario.bff.databinding.LoadingBinding;
import com.brilario.bff.databinding.NoConnectionBinding;

/**
 * View binding of activity_oauth_login: the toolbar, the web view that shows the authorization
 * page, and the included no-connection and loading layouts.
 */
public final class ActivityOauthLoginBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final NoConnectionBinding connectionLayout;
    public final LoadingBinding loading;
    public final Toolbar oauthLoginToolbar;
    public final WebView oauthWebview;

    public ActivityOauthLoginBinding(CoordinatorLayout rootView, NoConnectionBinding connectionLayout,
            LoadingBinding loading, Toolbar oauthLoginToolbar, WebView oauthWebview) {
        this.rootView = rootView;
        this.connectionLayout = connectionLayout;
        this.loading = loading;
        this.oauthLoginToolbar = oauthLoginToolbar;
        this.oauthWebview = oauthWebview;
    }

    public static ActivityOauthLoginBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityOauthLoginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // Attaching happens only through addView, so attach true needs a non-null viewGroup; the
        // parent otherwise just supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.activity_oauth_login, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityOauthLoginBinding bind(View view) {
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.connection_layout;
        // The lookup passes the constant directly, but id has just been set to the same value, so
        // the error message still names the view being searched for.
        View connection = ViewBindings.findChildViewById(view, R.id.connection_layout);
        if (connection != null) {
            // Bound at once, so NoConnectionBinding.bind runs on the included view before the
            // loading, toolbar and web view lookups.
            NoConnectionBinding connectionBinding = NoConnectionBinding.bind(connection);
            id = R.id.loading;
            View loadingView = ViewBindings.findChildViewById(view, R.id.loading);
            if (loadingView != null) {
                LoadingBinding loadingBinding = LoadingBinding.bind(loadingView);
                id = R.id.oauth_login_toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.oauth_login_toolbar);
                if (toolbar != null) {
                    id = R.id.oauth_webview;
                    WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.oauth_webview);
                    if (webView != null) {
                        // Unchecked cast: a root of another type throws ClassCastException here.
                        return new ActivityOauthLoginBinding((CoordinatorLayout) view, connectionBinding,
                                loadingBinding, toolbar, webView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
