/*
 * b passes the factory's own supported codecs to native code, while a always returns a null
 * encoder selector.
 */
package com.solvidor.webrtc;

public final class w {
    @CalledByNative
    static public VideoCodecInfo[] b(VideoEncoderFactory factory) {
        return factory.getSupportedCodecs();
    }

    @CalledByNative
    static public VideoEncoderFactory.VideoEncoderSelector a(VideoEncoderFactory factory) {
        return null;
    }
}
