package com.brilario.core.firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.embrace.android.embracesdk.Embrace

/**
 * Initialised on first access; both SDK handles are resolved once for the process.
 */
object EventLogger {
    val crashlytics: FirebaseCrashlytics? = try {
        FirebaseCrashlytics.getInstance()
    } catch (e: ExceptionInInitializerError) {
        null
    } catch (e: IllegalStateException) {
        null
    } catch (e: NoClassDefFoundError) {
        null
    }
    val embrace: Embrace = Embrace.getInstance()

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

    /**
     * The same as [logMessage]: an error log when [logAsCustomException] is false, otherwise a
     * breadcrumb.
     */
    fun log(message: String, logAsCustomException: Boolean = true) = logMessage(message, logAsCustomException)

    fun logNonFatal(message: String, logAsCustomException: Boolean = true) = logMessage(message, logAsCustomException)

    /** Records a non-fatal throwable with Crashlytics, when it is there. */
    fun logNonFatal(throwable: Throwable) {
        crashlytics?.recordException(throwable)
    }

    fun logError(message: String, logAsCustomException: Boolean = true) = logMessage(message, logAsCustomException)

    fun reportMessage(message: String, logAsCustomException: Boolean = true) = logMessage(message, logAsCustomException)

    fun recordMessage(message: String, logAsCustomException: Boolean = true) = logMessage(message, logAsCustomException)

    fun recordEvent(message: String, logAsCustomException: Boolean = true) = logMessage(message, logAsCustomException)

    fun message(message: String, logAsCustomException: Boolean = true) = logMessage(message, logAsCustomException)

    fun recordError(message: String, logAsCustomException: Boolean = true) = logMessage(message, logAsCustomException)

    fun breadcrumb(message: String) = logBreadcrumb(message)

    /** Adds [data], the details of an error, to the breadcrumbs. */
    fun logData(data: String) = logBreadcrumb(data)

    /** Records that [event] happened, as a breadcrumb named after the event. */
    fun logEvent(event: FirebaseEvent) = logBreadcrumb(event.name)

    /** Forgets the signed-in user, e.g. on logout. */
    fun clearUserIdentifier() {
        embrace.clearUserIdentifier()
    }
}

/**
 * The crash-reporting part of [EventLogger], under the name some screens use.
 */
object CrashReporter {
    val crashlytics: FirebaseCrashlytics?
        get() = EventLogger.crashlytics

    /** Reports [message] as [EventLogger.logMessage] does. */
    fun report(message: String, logAsCustomException: Boolean = true) =
        EventLogger.logMessage(message, logAsCustomException)

    fun logMessage(message: String, logAsCustomException: Boolean = true) =
        EventLogger.logMessage(message, logAsCustomException)

    fun logError(message: String, logAsCustomException: Boolean = true) =
        EventLogger.logMessage(message, logAsCustomException)

    fun logData(data: String) = EventLogger.logData(data)
}
