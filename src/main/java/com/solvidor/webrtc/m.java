/*
 * Static handlers for seven peer connection observer callbacks that native code invokes. They
 * cover ICE candidate errors, candidate pair changes, added and removed receivers, connection and
 * ICE state changes, and transceiver events.
 */
package com.solvidor.webrtc;

public final class m {
    /**
     * Every handler here has an empty body, so the native call returns at once and the observer
     * never sees the event.
     */
    @CalledByNative("Observer")
    public static void c(PeerConnection.Observer observer, IceCandidateErrorEvent event) {
    }

    @CalledByNative("Observer")
    public static void e(PeerConnection.Observer observer, CandidatePairChangeEvent event) {
    }

    @CalledByNative("Observer")
    public static void a(
            PeerConnection.Observer observer, final RtpReceiver receiver, final MediaStream[] mediaStreams) {
    }

    @CalledByNative("Observer")
    public static void d(PeerConnection.Observer observer, final RtpReceiver receiver) {
    }

    @CalledByNative("Observer")
    public static void b(
            PeerConnection.Observer observer, PeerConnection.PeerConnectionState newConnectionState) {
    }

    @CalledByNative("Observer")
    public static void f(
            PeerConnection.Observer observer, PeerConnection.IceConnectionState newIceConnectionState) {
    }

    @CalledByNative("Observer")
    public static void g(PeerConnection.Observer observer, RtpTransceiver transceiver) {
    }
}
