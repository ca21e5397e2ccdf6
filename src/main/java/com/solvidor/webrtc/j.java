/*
 * A Runnable that carries one ByteBuffer and a selector. When run executes, it passes the buffer
 * to JavaI420Buffer.a if the selector is 0 and to YuvConverter.a otherwise.
 */
package com.solvidor.webrtc;

import java.nio.ByteBuffer;

public final class j implements Runnable {

    public final int c;

    public final ByteBuffer u;

    public j(ByteBuffer byteBuffer, int i) {

        this.c = i;

        this.u = byteBuffer;
    }

    // Releases the buffer through the owner selected by c.
    @Override
    public final void run() {

        // Any nonzero selector, not only 1, takes the YuvConverter path.
        if (this.c != 0) {

            YuvConverter.a(this.u);

        } else {

            JavaI420Buffer.a(this.u);
        }
    }
}
