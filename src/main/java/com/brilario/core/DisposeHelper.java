package com.brilario.core;

import io.reactivex.disposables.Disposable;

/**
 * Simple class to handle disposing
 * disposables easily and don't need to check twice.
 */
public final class DisposeHelper {

    /**
     * This method will dispose the received
     * disposable object. we just need to
     * check if the received object is
     * null or not and if is not null
     * so let's check it see it's a disposed
     * already or not. finally, if everything
     * goes fine, dispose object if needed.
     *
     * @param disposable received object to
     *                   checks and then dispose.
     */
    public static void disposeQuietly(Disposable disposable) {
        // Null is accepted and ignored, and an already disposed object is left alone, so callers
        // can pass a field that may never have been assigned.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
