package androidx.compose.animation.core

import com.brilario.core.firebase.EventLogger

/**
 * Error reporting of the presenters and screens: [report] logs an exception's message with the
 * context that follows it (", Data: ...").
 */
object ErrorReporter {

    /**
     * Logs "message" + "data" through EventLogger.logMessage; a null message is written as
     * "null". With logAsCustomException false the text goes out as an error log, with true as a
     * breadcrumb.
     */
    @JvmStatic
    fun report(message: String?, data: String, logAsCustomException: Boolean) {
        EventLogger.logMessage(message + data, logAsCustomException)
    }
}
