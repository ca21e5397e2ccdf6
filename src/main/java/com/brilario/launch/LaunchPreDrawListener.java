package com.brilario.launch;

import android.view.ViewTreeObserver;

/**
 * Cancels every drawing pass for as long as it stays registered.
 */
public final class LaunchPreDrawListener
        implements ViewTreeObserver.OnPreDrawListener {

    @Override
    public final boolean onPreDraw() {
        int launchState = LaunchActivity.launchState;
        // Returning false cancels the current drawing pass.
        return false;
    }
}
