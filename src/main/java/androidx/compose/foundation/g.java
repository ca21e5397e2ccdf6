/*
 * Static one-call wrappers: one sets the content description of a big-picture notification style,
 * the other records bytes read from network in playback metrics.
 */
package androidx.compose.foundation;

import android.app.Notification;
import android.media.metrics.PlaybackMetrics;

public final class g {

    public static void c(Notification.BigPictureStyle bigPictureStyle, CharSequence charSequence) {
        bigPictureStyle.setContentDescription(charSequence);
    }

    public static void d(PlaybackMetrics.Builder builder, long bytesRead) {
        builder.setNetworkBytesRead(bytesRead);
    }
}
