package androidx.compose.ui.graphics;

import android.app.Notification;
import android.content.LocusId;
import android.graphics.RenderNode;
import android.media.AudioAttributes;
import android.view.View;

/**
 * Static one-call wrappers for platform methods: transition visibility on a View, a locus id on a
 * notification builder, capture policy on audio attributes, and vertical or horizontal offsets on
 * a RenderNode.
 */
public final class a {

    public static void c(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void d(Notification.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void f(RenderNode renderNode, int offset) {
        renderNode.offsetTopAndBottom(offset);
    }

    public static void g(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }

    /**
     * Shifts the node sideways by the offset, whereas f shifts it up or down.
     */
    public static void l(RenderNode renderNode, int offset) {
        renderNode.offsetLeftAndRight(offset);
    }
}
