/*
 * Static defaults that native code calls with a video encoder; only e uses the encoder.
 */
package com.solvidor.webrtc;

public final class v {
    @CalledByNative
    public static VideoEncoder.EncoderInfo b(VideoEncoder encoder) {
        // The same fixed values are returned regardless of the encoder passed in.
        return new VideoEncoder.EncoderInfo(1,
                false);
    }

    @CalledByNative
    public static VideoEncoder.ResolutionBitrateLimits[] c(VideoEncoder encoder) {
        return new VideoEncoder.ResolutionBitrateLimits[0];
    }

    @CalledByNative
    public static boolean d(VideoEncoder encoder) {
        return true;
    }

    @CalledByNative
    public static VideoCodecStatus e(
            VideoEncoder encoder, VideoEncoder.RateControlParameters parameters) {
        // The fractional frame rate is rounded up, so 29.97 fps becomes 30; the bitrate is passed
        // through unchanged.
        return encoder.setRateAllocation(
                parameters.bitrate, (int) Math.ceil(parameters.framerateFps));
    }

    @CalledByNative
    static public long a(VideoEncoder encoder) {
        return 0;
    }
}
