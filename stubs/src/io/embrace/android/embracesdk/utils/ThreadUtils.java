// Stand-in for the Embrace SDK's ThreadUtils (io.embrace.android.embracesdk.utils), which no registry serves here;
// the SDK reports only to Embrace's servers, which can't be had here: runs a task on the main thread.
package io.embrace.android.embracesdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Runs the task now when called on the main thread, else posts it to the main looper. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
