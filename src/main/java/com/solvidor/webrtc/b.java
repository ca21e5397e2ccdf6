/*
 * A Runnable that holds one of four deferred calls. The constructor records a selector, a target
 * and an argument, and run casts both to the types its branch needs before calling the matching
 * static method.
 */
package com.solvidor.webrtc;

import java.util.concurrent.CountDownLatch;

public final class b implements Runnable {

    public final int c;

    public final Object u;

    public final Object v;

    public b(Object obj, int i, Object obj2) {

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

        // Selectors 0 to 2 are matched exactly, and any other value falls through to
        // VideoSource.c. A target or argument of the wrong type fails with ClassCastException only
        // when run executes, not at construction.
        switch (kind) {

            case 0:

                Camera1Session$2.a((Camera1Session$2) target, (byte[]) argument);

                return;

            case 1:

                TextureBufferImpl.a((TextureBufferImpl) target, (TextureBufferImpl.RefCountMonitor) argument);

                return;

            case 2:

                VideoFileRenderer.b((VideoFileRenderer) target, (CountDownLatch) argument);

                return;

            default:

                VideoSource.c((VideoSource) target, (VideoFrame) argument);

                return;
        }
    }
}
