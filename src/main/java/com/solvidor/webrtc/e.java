/*
 * Holds two deprecated camera capturer operations that take a MediaRecorderHandler. Both always
 * throw UnsupportedOperationException, so no call to them can succeed.
 */
package com.solvidor.webrtc;

import android.media.MediaRecorder;

public final class e {
    @Deprecated
    public static void a(
            CameraVideoCapturer capturer, MediaRecorder mediaRecorder, CameraVideoCapturer.MediaRecorderHandler handler) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }

    @Deprecated
    public static void b(CameraVideoCapturer capturer, CameraVideoCapturer.MediaRecorderHandler handler) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }
}
