/*
 * A Runnable that holds one of three deferred calls, with the target in u and the argument in v.
 * run casts both according to the selector before making the call.
 */
package com.solvidor.webrtc;

import android.view.View;

import io.intercom.android.sdk.helpcenter.webview.HelpCenterWebViewInterface;
import io.intercom.android.sdk.overlay.OverlayPresenter;

import java.util.Map;

public final class y implements Runnable {

    public final int c;

    public final Object u;

    public final Object v;

    public y(Object obj, int i, Object obj2) {

        this.c = i;

        this.u = obj;

        this.v = obj2;
    }

    // Runs the task selected by c with u as target and v as argument.
    @Override
    public final void run() {

        int kind = this.c;

        Object argument = this.v;

        Object target = this.u;

        // Selector 0 sends a VideoFrame to VideoFileRenderer.d, and 1 sends a Map to
        // HelpCenterWebViewInterface.a. Any other value sends a View to OverlayPresenter.a. A
        // wrong type for the chosen branch throws ClassCastException.
        switch (kind) {

            case 0:

                VideoFileRenderer.d((VideoFileRenderer) target, (VideoFrame) argument);

                return;

            case 1:

                HelpCenterWebViewInterface.a((HelpCenterWebViewInterface) target, (Map) argument);

                return;

            default:

                OverlayPresenter.a((OverlayPresenter) target, (View) argument);

                return;
        }
    }
}
