/*
 * A Runnable that holds one of two deferred calls. Selector 0 passes a byte array to
 * Camera1Session$2.b, and any other value passes a CountDownLatch to EglRenderer.b.
 */
package com.solvidor.webrtc;

import java.util.concurrent.CountDownLatch;

public final class c implements Runnable {

    public final int c;

    public final Object u;

    public final Object v;

    public c(Object obj, int i, Object obj2) {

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

        // The casts happen only here, so a mismatched target or argument throws when run executes.
        switch (kind) {

            case 0:

                Camera1Session$2.b((Camera1Session$2) target, (byte[]) argument);

                return;

            default:

                EglRenderer.b((EglRenderer) target, (CountDownLatch) argument);

                return;
        }
    }
}
