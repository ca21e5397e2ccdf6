/*
 * Tells whether the caller runs on the main looper thread.
 */
package com.brilario.tsutils.thread;

import android.os.Looper;

public final class ThreadChecker {

    public static boolean checkOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
