/*
 * Binds the reusable no-connection block. bind looks up the message text and the try-again button
 * below the given root and stores the root itself as noConnectionLayout. If either child is
 * missing, it throws a NullPointerException naming that id.
 */
package com.brilario.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * The no-connection block of the automatic sharing screens: its root is shown and hidden as a
 * whole, with a message and a try-again button inside.
 */
public final class NoConnectionLayoutBinding implements ViewBinding {
    public final View noConnectionLayout;

    public final TextView noConnectionMessage;

    public final Button tryAgainButton;

    private NoConnectionLayoutBinding(View noConnectionLayout, TextView noConnectionMessage, Button tryAgainButton) {
        this.noConnectionLayout = noConnectionLayout;
        this.noConnectionMessage = noConnectionMessage;
        this.tryAgainButton = tryAgainButton;
    }

    @Override
    public View getRoot() {
        return noConnectionLayout;
    }

    /**
     * rootView is the block's own root, for example the error_layout view that
     * FragmentAutomaticShareSettingsBinding passes in, not the root of a whole screen.
     */
    public static NoConnectionLayoutBinding bind(View rootView) {
        int id = R.id.no_connection_message;
        TextView message = ViewBindings.findChildViewById(rootView, id);
        if (message != null) {
            id = R.id.try_again;
            Button tryAgain = ViewBindings.findChildViewById(rootView, id);
            if (tryAgain != null) {
                // The root is stored without a cast, so any View type works as the block's
                // container.
                return new NoConnectionLayoutBinding(rootView, message, tryAgain);
            }
        }
        // id is try_again only when the message was found and the button was not; otherwise it is
        // no_connection_message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
