/*
 * Records a stream source value on a playback metrics builder.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.PlaybackMetrics;

public final class z0 {

    public static void c(PlaybackMetrics.Builder builder, int streamSource) {
        builder.setStreamSource(streamSource);
    }
}
