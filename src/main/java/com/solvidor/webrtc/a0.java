/*
 * Returns 1 for any I420 buffer without reading it.
 */
package com.solvidor.webrtc;

public final class a0 {
    public static int a(VideoFrame.I420Buffer frame) {
        return 1;
    }
}
