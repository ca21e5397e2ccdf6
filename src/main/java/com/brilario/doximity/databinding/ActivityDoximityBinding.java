/*
 * Gives the Doximity activity typed fields for its toolbar, web view and progress bar, so callers
 * skip repeated id lookups. Both inflate methods end in bind, which finds each child by id, stops
 * at the first one not found, and otherwise builds the binding through the private constructor.
 * The fields are final and set once, so a binding keeps the views it was made with for its whole
 * life.
 */
package com.brilario.doximity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;

/**
 * View binding for R.layout.activity_doximity: the toolbar, the sign-in web view and the loading
 * view shown while a page loads.
 */
public final class ActivityDoximityBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ProgressBar doximityLoadingView;

    public final Toolbar doximityToolbar;

    public final WebView doximityWebview;

    private ActivityDoximityBinding(LinearLayout rootView, ProgressBar doximityLoadingView,
            Toolbar doximityToolbar, WebView doximityWebview) {
        this.rootView = rootView;
        this.doximityLoadingView = doximityLoadingView;
        this.doximityToolbar = doximityToolbar;
        this.doximityWebview = doximityWebview;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDoximityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDoximityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false, so the call returns the layout's own root rather than
        // the parent; a non-null parent still supplies the layout params, and attaching happens by
        // hand below.
        View root = inflater.inflate(R.layout.activity_doximity, parent, false);
        // parent must not be null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing child view fails with its resource name. */
    public static ActivityDoximityBinding bind(View rootView) {
        // id is reassigned just before each lookup, so when one fails it still holds that view's
        // id for the message below.
        int id = R.id.doximity_loading_view;
        ProgressBar loadingView = rootView.findViewById(id);
        if (loadingView != null) {
            id = R.id.doximity_toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar != null) {
                id = R.id.doximity_webview;
                WebView webView = rootView.findViewById(id);
                if (webView != null) {
                    // The root must itself be a LinearLayout; any other root fails this cast with
                    // a ClassCastException.
                    return new ActivityDoximityBinding((LinearLayout) rootView, loadingView, toolbar, webView);
                }
            }
        }
        // getResourceName gives the full resource name, e.g. one ending in id/doximity_toolbar
        // when only the toolbar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
