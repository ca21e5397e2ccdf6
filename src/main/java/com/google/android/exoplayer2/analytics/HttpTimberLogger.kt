package com.google.android.exoplayer2.analytics

import android.content.Context
import android.os.Build
import com.google.firebase.platforminfo.LibraryVersionComponent
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Implements two callback interfaces, which behave the same for every kind: the OkHttp logger
 * (ApiModule builds HttpTimberLogger(7)) and the device form-factor extractor.
 */
class HttpTimberLogger(val kind: Int) : LibraryVersionComponent.VersionExtractor<Context>, HttpLoggingInterceptor.Logger {

    /**
     * event and value are dropped; only kind is kept.
     */
    constructor(event: AnalyticsListener.EventTime, value: String, kind: Int) : this(kind)

    override fun log(message: String) {
        // Each line reaches every planted tree at debug level, tagged "OkHttp".
        Timber.tag("OkHttp").d(message)
    }

    /**
     * Checks run in a fixed order, so a device reporting several features gets the first match. A
     * device matching none returns "".
     */
    override fun extract(context: Context): String {
        val version = Build.VERSION.SDK_INT
        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
            return "tv"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            return "watch"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
            return "auto"
        } else if (version >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded"
        }
        return ""
    }
}
