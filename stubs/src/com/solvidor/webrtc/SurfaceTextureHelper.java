// Stand-in for WebRTC's SurfaceTextureHelper (shipped in the app under the renamed package
// com.solvidor.webrtc; no registry serves that package). Only the member the app's merged task
// dispatcher calls: g, R8's name for the helper's own posted task. The stand-in owns no GL thread
// or texture, so that task has nothing to act on.
package com.solvidor.webrtc;

public class SurfaceTextureHelper {

    /** The helper's posted task; with no texture or thread behind this stand-in it does nothing. */
    public static void g(SurfaceTextureHelper helper) {
    }
}
