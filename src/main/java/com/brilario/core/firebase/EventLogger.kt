package com.brilario.core.firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.embrace.android.embracesdk.Embrace

/**
 * Initialised on first access; both SDK handles are resolved once for the process.
 */
object EventLogger {
    private val crashlytics: FirebaseCrashlytics? = try {
        FirebaseCrashlytics.getInstance()
    } catch (e: ExceptionInInitializerError) {
        null
    } catch (e: IllegalStateException) {
        null
    } catch (e: NoClassDefFoundError) {
        null
    }
    private val embrace: Embrace = Embrace.getInstance()

    fun logMessage(message: String, logAsCustomException: Boolean = true) {
        if (!logAsCustomException) {
            embrace.logError(message, emptyMap<String, Any>(), false)
        } else {
            logBreadcrumb(message)
        }
    }

    fun logBreadcrumb(message: String) {
        embrace.logBreadcrumb(message)
    }

    /**
     * Events are keyed by the enum name, not value; start and end must pass the same event to pair
     * up.
     */
    fun startAnalyticsEvent(event: FirebaseEvent) {
        embrace.startEvent(event.name, null, false)
    }

    fun endAnalyticsEvent(event: FirebaseEvent) {
        embrace.endEvent(event.name, null as String?)
    }
}
