/*
 * Thin wrappers for View.requireViewById, which throws instead of returning null when no view has
 * the id, and for setting an action's semantic action.
 */
package androidx.compose.foundation;

import android.app.Notification;
import android.view.View;

public final class u2 {

    public static View d(int id, View view) {
        return view.requireViewById(id);
    }

    public static void e(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }
}
