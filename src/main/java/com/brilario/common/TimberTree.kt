/*
 * A Timber tree that sends only ERROR-priority messages to Crashlytics as log lines; it drops the
 * throwable and all other priorities.
 */
package com.brilario.common

import android.util.Log

import com.crashlytics.android.Crashlytics

import timber.log.Timber

class TimberTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.ERROR) {
            Crashlytics.log(priority, tag, message)
        }
    }
}
