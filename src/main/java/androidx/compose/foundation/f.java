/*
 * Static one-call wrappers for platform builders. One sets a big-picture notification's icon, and
 * the other records a network transfer duration in playback metrics.
 */
package androidx.compose.foundation;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.media.metrics.PlaybackMetrics;

public final class f {

    public static void c(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
        bigPictureStyle.bigPicture(icon);
    }

    public static void d(PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setNetworkTransferDurationMillis(durationMillis);
    }
}
