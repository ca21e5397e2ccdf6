/*
 * A Runnable that binds a SurfaceTextureHelper to one of two of its static tasks. Selector 0 runs
 * SurfaceTextureHelper.c, and any other value runs SurfaceTextureHelper.e.
 */
package com.solvidor.webrtc;

public final class n implements Runnable {

    public final int c;

    public final SurfaceTextureHelper u;

    public n(SurfaceTextureHelper surfaceTextureHelper, int i) {

        this.c = i;

        this.u = surfaceTextureHelper;
    }

    // Runs the helper task selected by c.
    @Override
    public final void run() {

        if (this.c != 0) {

            SurfaceTextureHelper.e(this.u);

        } else {

            SurfaceTextureHelper.c(this.u);
        }
    }
}
