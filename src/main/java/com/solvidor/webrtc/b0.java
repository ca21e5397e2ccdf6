/*
 * Applies adaptation parameters to a captured frame and hands the result to a video processor, or
 * drops the frame.
 */
package com.solvidor.webrtc;

public final class b0 {
    public static void a(
            VideoProcessor processor, VideoFrame frame, VideoProcessor.FrameAdaptationParameters parameters) {
        // A null result means the frame is dropped, and the processor is not called. The adapted
        // frame is released as soon as onFrameCaptured returns, so a processor that keeps it must
        // retain it; the input frame is not released here.
        VideoFrame adapted = b(frame, parameters);
        if (adapted != null) {
            processor.onFrameCaptured(adapted);
            adapted.release();
        }
    }

    public static VideoFrame b(VideoFrame frame, VideoProcessor.FrameAdaptationParameters parameters) {
        if (parameters.drop) {
            return null;
        }
        // The crop rectangle is cut from the source buffer and scaled to scaleWidth by
        // scaleHeight. The rotation is copied from the source frame, while the timestamp comes
        // from the parameters.
        VideoFrame.Buffer adaptedBuffer =
                frame.getBuffer().cropAndScale(parameters.cropX, parameters.cropY, parameters.cropWidth,
                        parameters.cropHeight, parameters.scaleWidth, parameters.scaleHeight);
        return new VideoFrame(adaptedBuffer, frame.getRotation(), parameters.timestampNs);
    }
}
