/*
 * Maps sharing roles to and from the lowercase strings used with the server. fromValue matches
 * case-insensitively and, for an unknown string, reports it to each logger and falls back to
 * READ_ONLY.
 */
package com.brilario.domain.sharing

import androidx.compose.animation.o
import com.brilario.core.firebase.EventLogger
import timber.log.Timber
import java.util.Locale

enum class Role {
    READ_ONLY,
    EDITOR,
    OWNER;

    /**
     * Locale.ROOT keeps the result, e.g. "read_only", the same on every device locale.
     */
    val value: String = this.name.lowercase(Locale.ROOT)

    companion object {
        fun fromValue(role: String): Role {
            val foundRole = values().firstOrNull { it.value.equals(role, true) }
            if (foundRole == null) {
                val message = "Unexpected role received from the server: $role"
                EventLogger.crashlytics?.let { o.recordException(message, it) }
                EventLogger.logMessage(message, false)
                Timber.e(message)
                return READ_ONLY
            }
            return foundRole
        }
    }
}
