/*
 * Binds dialog_eula_user into a holder of its ConstraintLayout root, five directly typed children
 * and a nested binding for the included no-connection layout. bind looks up the IDs in a fixed
 * order: button, close image, web view, header, spinner, then the no-connection layout. The nested
 * binding is created only in the final constructor call, after every lookup has succeeded. A
 * missing ID stops the chain, and the NullPointerException names that ID.
 */
package com.brilario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;
import com.brilario.bff.databinding.NoConnectionBinding;

/**
 * View binding of dialog_eula_user: the header, the web view showing the EULA, its loading spinner,
 * the no-connection layout shown when it fails to load, the close image and the agree button.
 */
public final class DialogEulaUserBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button eulaButton;
    public final ImageView eulaClose;
    public final WebView eulaContent;
    public final TextView eulaHeaderText;
    public final ProgressBar loadingView;
    /**
     * A binding wrapped around the included layout, not a view; the layout's own views are reached
     * through it.
     */
    public final NoConnectionBinding noConnectionLayout;

    public DialogEulaUserBinding(ConstraintLayout rootView, Button eulaButton, ImageView eulaClose,
            WebView eulaContent, TextView eulaHeaderText, ProgressBar loadingView,
            NoConnectionBinding noConnectionLayout) {
        this.rootView = rootView;
        this.eulaButton = eulaButton;
        this.eulaClose = eulaClose;
        this.eulaContent = eulaContent;
        this.eulaHeaderText = eulaHeaderText;
        this.loadingView = loadingView;
        this.noConnectionLayout = noConnectionLayout;
    }

    public static DialogEulaUserBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root's layout_ attributes give no layout parameters until the
        // view is added to a container.
        return inflate(layoutInflater, null, false);
    }

    public static DialogEulaUserBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // attachToRoot stays false and attaching is done by addView below, so attach true requires
        // a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dialog_eula_user, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogEulaUserBinding bind(View view) {
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.eula_button;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.eula_close;
            ImageView close = (ImageView) ViewBindings.findChildViewById(view, id);
            if (close != null) {
                id = R.id.eula_content;
                WebView content = (WebView) ViewBindings.findChildViewById(view, id);
                if (content != null) {
                    id = R.id.eula_header_text;
                    TextView header = (TextView) ViewBindings.findChildViewById(view, id);
                    if (header != null) {
                        id = R.id.loading_view;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                        if (progressBar != null) {
                            id = R.id.no_connection_layout;
                            // Fetched as a plain View because only the included layout's root is
                            // needed to create the nested binding.
                            View noConnection = ViewBindings.findChildViewById(view, id);
                            if (noConnection != null) {
                                // Example: in a layout that has every ID except eula_header_text,
                                // the first three lookups succeed and id becomes eula_header_text.
                                // The message then ends with that resource name, and loading_view
                                // is never searched.
                                return new DialogEulaUserBinding((ConstraintLayout) view, button, close, content,
                                        header, progressBar, NoConnectionBinding.bind(noConnection));
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
