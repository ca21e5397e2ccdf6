/*
 * Binds the help layout's web view, progress bar and toolbar. inflate looks each one up by id with
 * no null check, so a field is null when its id is absent, and there is no bind method for a view
 * that is already inflated.
 */
package com.brilario.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/** The help centre: a toolbar over the help site's web view, with a spinner until it loads. */
public final class ActivityHelpBinding implements ViewBinding {
    private final View rootView;

    public final WebView helpWebview;

    public final ProgressBar helpLoadingView;

    public final Toolbar helpToolbar;

    private ActivityHelpBinding(View rootView, WebView helpWebview, ProgressBar helpLoadingView, Toolbar helpToolbar) {
        this.rootView = rootView;
        this.helpWebview = helpWebview;
        this.helpLoadingView = helpLoadingView;
        this.helpToolbar = helpToolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityHelpBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_help, null, false);
        // findChildViewById is generic, so each result is cast to the constructor parameter's type
        // at this call.
        return new ActivityHelpBinding(root, ViewBindings.findChildViewById(root, R.id.help_webview),
                ViewBindings.findChildViewById(root, R.id.help_loading_view), ViewBindings.findChildViewById(root, R.id.help_toolbar));
    }
}
