// Stand-in for the Embrace SDK's CheckedRunnable (io.embrace.android.embracesdk.utils.exceptions.function), which
// no registry serves here; the SDK reports only to Embrace's servers, which can't be had here: a task that may
// throw a checked exception.
package io.embrace.android.embracesdk.utils.exceptions.function;

@FunctionalInterface
public interface CheckedRunnable {

    void run() throws Exception;
}
