/*
 * Called from native code; it returns 0 for any decoder without reading it.
 */
package com.solvidor.webrtc;

public final class s {

  @CalledByNative
  static public long a(VideoDecoder decoder) {

    return 0;
  }
}
