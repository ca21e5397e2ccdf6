// Stand-in for the Embrace SDK's Unchecked helper (io.embrace.android.embracesdk.utils.exceptions), which no
// registry serves here; the SDK reports only to Embrace's servers, which can't be had here: wraps a CheckedRunnable
// so checked exceptions surface unchecked.
package io.embrace.android.embracesdk.utils.exceptions;

import io.embrace.android.embracesdk.utils.exceptions.function.CheckedRunnable;

public final class Unchecked {

    private Unchecked() {
    }

    /**
     * A Runnable that runs the task; a checked exception is rethrown wrapped in a RuntimeException,
     * an unchecked one as it is.
     */
    public static Runnable wrap(final CheckedRunnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
    }
}
