/*
 * Holds two SwipeRefreshLayout references given to the constructor, of which rootView is the one
 * getRoot returns; there is no bind or inflate.
 */
package com.brilario.bff.databinding;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class SwipeRefreshBinding implements ViewBinding {
    public final SwipeRefreshLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;

    public SwipeRefreshBinding(SwipeRefreshLayout rootView, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }
}
