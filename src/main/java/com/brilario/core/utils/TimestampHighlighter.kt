/*
 * Colours a whole text grey and turns each clock-like time in it, such as 4:05 or 1:02:33, into a
 * tappable span in the primary colour. Each match is parsed to milliseconds by the DateHelper and
 * kept only if it is at most the given maximum. Each span carries a small action that passes the
 * parsed value to the optional click callback.
 */
package com.brilario.core.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.brilario.R
import com.brilario.core.date.DateHelper
import com.brilario.core.extensions.ClickableColorSpan
import com.brilario.core.extensions.getColorCompat

class TimestampHighlighter(private val timeParser: DateHelper) {

  fun highlightTimestamps(
    context: Context,
    text: CharSequence,
    maxDurationMillis: Long,
    onTimestampClick: ((Long) -> Unit)?
  ): SpannableString {
    val defaultTextColor = context.getColorCompat(R.color.ts_dark_grey)
    val primaryColor = context.getColorCompat(R.color.colorPrimary)

    val spannableString = SpannableString(text).apply {
      setSpan(ForegroundColorSpan(defaultTextColor), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // Matches [h:]m:ss timestamps that are not followed by an am/pm suffix
    val regex = Regex("(?:\\d{1,2}:)?[0-5]?\\d:[0-5]\\d(?!am)(?!pm)(?!\\sam)(?!\\spm)")
    // Match ranges are inclusive, so text is cut with first..last and spans end at last + 1; times
    // above maxDurationMillis stay plain grey.
    regex.findAll(text)
        .map { it.range }
        .filter { it.first < it.last }
        .filter { timeParser.parseDurationMillis(text.subSequence(it.first..it.last).toString()) <= maxDurationMillis }
        .toList()
        .forEach {
          val timestamp = timeParser.parseDurationMillis(text.subSequence(it.first..it.last).toString())
          val colorSpan = ClickableColorSpan(
            color = primaryColor,
            clickAction = TimestampClickAction(
              timestamp = timestamp,
              onTimestampClick = onTimestampClick
            ),
            false
          )
          spannableString.setSpan(colorSpan, it.first, it.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    return spannableString
  }

  /**
   * Holds one parsed timestamp; with a null callback, tapping does nothing.
   */
  private class TimestampClickAction(
    private val timestamp: Long,
    private val onTimestampClick: ((Long) -> Unit)?
  ) : () -> Unit {
    override fun invoke() {
      onTimestampClick?.invoke(timestamp)
    }
  }
}
