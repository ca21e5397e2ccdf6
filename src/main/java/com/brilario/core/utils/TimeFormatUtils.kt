/*
 * Turns millisecond durations into clock-style text and rounds millisecond counts up to whole
 * seconds, using constants taken from TimeUnit.
 */
package com.brilario.core.utils

import java.util.concurrent.TimeUnit
import kotlin.math.ceil

object TimeFormatUtils {
    val MILLIS_PER_SECOND = TimeUnit.SECONDS.toMillis(1)
    val SECONDS_PER_HOUR = TimeUnit.HOURS.toSeconds(1)
    val SECONDS_PER_MINUTE = TimeUnit.MINUTES.toSeconds(1)

    fun formatDuration(millis: Long): String {
        val totalSeconds = millis / MILLIS_PER_SECOND
        // For example, 3725000 ms gives 3725 s, and 3725 % 3600 = 125, then % 60 = 5 seconds, 2
        // minutes and 1 hour, so the result is "1:02:05"; under an hour it reads like "2:05".
        val seconds = totalSeconds % SECONDS_PER_HOUR % SECONDS_PER_MINUTE
        val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds % SECONDS_PER_HOUR)
        val hours = TimeUnit.SECONDS.toHours(totalSeconds)

        return when {
            hours > 0 -> "%d".format(hours) + ":" + "%02d".format(minutes) + ":" + "%02d".format(seconds)
            else -> ("%d".format(minutes) + ":" + "%02d".format(seconds))
        }
    }

    /**
     * The value is cut to Int first and then ceiled, so 1001 becomes 2000 and 1000 stays 1000.
     */
    fun Number.roundUpToWholeSecond() : Int {
        val value = this.toInt().toDouble() / MILLIS_PER_SECOND.toDouble()
        return (ceil(value) * MILLIS_PER_SECOND).toInt()
    }
}
