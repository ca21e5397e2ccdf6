/*
 * A single VideoSink serves three frame consumers; the int given at construction decides which
 * static handler receives each frame, with u passed as that handler's target.
 */
package com.solvidor.webrtc;

public final class a implements VideoSink {

    public final int c;

    public final Object u;

    public a(Object obj, int i) {

        this.c = i;

        this.u = obj;
    }

    // Forwards the frame to the handler selected by c.
    @Override
    public final void onFrame(VideoFrame videoFrame) {

        int kind = this.c;

        Object target = this.u;

        // Any c other than 0 or 1 goes to VideoSource. If u does not match the chosen branch, the
        // cast throws ClassCastException when a frame arrives.
        switch (kind) {

            case 0:

                Camera1Session.a((Camera1Session) target, videoFrame);

                return;

            case 1:

                Camera2Session.CaptureSessionCallback.a((Camera2Session.CaptureSessionCallback) target, videoFrame);

                return;

            default:

                VideoSource.b((VideoSource) target, videoFrame);

                return;
        }
    }
}
