/*
 * Static wrappers: show a big picture when the notification is collapsed, and record the count of
 * video frames played in playback metrics.
 */
package androidx.compose.ui.text.android;

import android.app.Notification;
import android.media.metrics.PlaybackMetrics;

public final class u {

    public static void d(Notification.BigPictureStyle bigPictureStyle, boolean show) {
        bigPictureStyle.showBigPictureWhenCollapsed(show);
    }

    public static void f(PlaybackMetrics.Builder builder, int framesPlayed) {
        builder.setVideoFramesPlayed(framesPlayed);
    }
}
