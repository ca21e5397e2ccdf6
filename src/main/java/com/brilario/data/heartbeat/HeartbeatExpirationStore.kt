/*
 * Stores the heartbeat expiry as epoch milliseconds in its own preferences file, which
 * HeartbeatManager reads directly.
 */
package com.brilario.data.heartbeat

import android.content.Context
import android.content.SharedPreferences
import com.brilario.core.date.DateHelper
import java.util.Calendar

class HeartbeatExpirationStore(
    context: Context,
    val datetimeHelper: DateHelper
) {
    val prefs: SharedPreferences =
        context.getSharedPreferences(HEARTBEAT_SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * The expiry is set from the current time, not added to the previous expiry: expiresIn 300 at
     * 12:00 stores 12:05.
     */
    fun extendExpiration(expiresIn: Int) {
        with(datetimeHelper.getUtcCalendar()) {
            add(Calendar.SECOND, expiresIn)
            prefs.edit()
                .putLong("expiration_date_millis", timeInMillis)
                .apply()
        }
    }

    private companion object {
        const val HEARTBEAT_SHARED_PREFS_FILE_NAME = "heartbeat_shared_preferences"
    }
}
