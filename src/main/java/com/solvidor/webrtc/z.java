/*
 * Called from native code; it returns 0 for any buffer without reading it.
 */
package com.solvidor.webrtc;

public final class z {
    @CalledByNative("Buffer")
    static public int a(VideoFrame.Buffer buffer) {
        return 0;
    }
}
