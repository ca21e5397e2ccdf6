/*
 * Gives native callers an empty codec array for any decoder factory.
 */
package com.solvidor.webrtc;

public final class t {

  @CalledByNative
  static public VideoCodecInfo[] a(VideoDecoderFactory decoderFactory) {

    return new VideoCodecInfo[0];
  }
}
