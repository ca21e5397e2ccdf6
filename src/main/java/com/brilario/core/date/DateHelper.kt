/*
 * Converts between strings and time values. Colon-separated durations become milliseconds, dates
 * are formatted and parsed with a minute-precision pattern in UTC by default, and formatRelative
 * feeds parseDate into Android's relative time text. Bad input is logged to EventLogger and Timber
 * and replaced with a fallback (0 or the current time) instead of being thrown.
 */
package com.brilario.core.date

import android.text.format.DateUtils
import com.brilario.core.extensions.toStringOrEmpty
import com.brilario.core.firebase.EventLogger
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateHelper {
    fun parseDurationMillis(timestampString: String): Long {
        try {
            // Reversed so that index 0 holds seconds, 1 minutes and 2 hours
            val values = timestampString.split(":").map { it.toLong() }.reversed()
            // A single field such as "45" is rejected and gives 0. Fields before the hours, as in
            // "1:2:3:4", are ignored.
            if (values.size < 2) {
                val formatErrorMessage = "Incorrect timestamp format: $timestampString"
                EventLogger.crashlytics?.recordException(Exception(formatErrorMessage))
                EventLogger.logMessage(formatErrorMessage, false)
                Timber.e(formatErrorMessage)
                return 0L
            }

            // For "1:02:03" the reversed values are [3, 2, 1], giving 3000 + 120000 + 3600000 =
            // 3723000 ms.
            return values[0] * 1000 + values[1] * 60 * 1000 + ((values.getOrNull(2))?.times(
                60 * 60 * 1000
            ) ?: 0L)
        } catch (nfe: NumberFormatException) {
            val formatErrorMessage = "Incorrect timestamp format: $timestampString"
            EventLogger.crashlytics?.recordException(Exception(formatErrorMessage))
            EventLogger.logMessage(formatErrorMessage, false)
            Timber.e(formatErrorMessage)
            return 0L
        }
    }

    fun getUtcCalendar(): Calendar {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    }

    fun formatDate(
        date: Date,
        format: String = "yyyy-MM-dd'T'HH:mm",
        timezone: TimeZone = TimeZone.getTimeZone("UTC")
    ): String {
        // A new formatter is built on each call. It uses the default locale, whereas parseDate
        // uses Locale.ROOT.
        return SimpleDateFormat(format, Locale.getDefault()).apply {
            timeZone = timezone
        }.format(date)
    }

    fun parseDate(dateString: String): Date? {
        return try {
            val locale = Locale.ROOT
            // The input must start with the same minute-precision pattern that formatDate uses by
            // default. parse(String) may stop before the end of the text, so trailing seconds can
            // be ignored.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm", locale).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.parse(dateString)
        } catch (e: ParseException) {
            val data = "Invalid date format. Input: $dateString"
            EventLogger.crashlytics?.recordException(e)
            EventLogger.logMessage("${e.message}, Data: $data", false)
            EventLogger.crashlytics?.log(data)
            EventLogger.logBreadcrumb(data)
            Timber.e(e, data)
            // An unparseable string becomes the current time, so formatRelative then reports a
            // span of roughly zero.
            return Date()
        }
    }

    fun formatRelative(pastDateString: String): String {
        // A minResolution of 0 allows the smallest unit, and the abbreviated flag shortens the
        // unit names.
        return DateUtils.getRelativeTimeSpanString(parseDate(pastDateString)?.time ?: 0L, Date().time, 0L, DateUtils.FORMAT_ABBREV_RELATIVE).toStringOrEmpty()
    }
}
