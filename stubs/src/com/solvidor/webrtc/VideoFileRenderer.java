// Stand-in for WebRTC's VideoFileRenderer (shipped in the app under the renamed package
// com.solvidor.webrtc; no registry serves that package). Only the member the app's merged task
// dispatcher calls: a, R8's name for the renderer's own posted task. The stand-in holds no file,
// EGL context or render thread, so that task has nothing to act on.
package com.solvidor.webrtc;

public class VideoFileRenderer {

    /** The renderer's posted task; with nothing behind this stand-in it does nothing. */
    public static void a(VideoFileRenderer renderer) {
    }
}
