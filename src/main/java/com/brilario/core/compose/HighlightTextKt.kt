/*
 * Styles the first occurrence of each listed phrase in text with its paired SpanStyle, keeping the
 * characters themselves unchanged.
 */
package com.brilario.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString

@Composable
fun buildHighlightedText(
    highlightList: List<Pair<String, androidx.compose.ui.text.SpanStyle>>,
    text: String
): AnnotatedString {
    var t = buildAnnotatedString {
        append(text)
    }
    highlightList.forEach {
        t = buildAnnotatedString {
            // Each pass copies the previous result, keeping its spans; for "pay now" and "now",
            // start is 4 and end 7.
            val start = t.indexOf(it.first)
            val end = start + it.first.length
            append(t)
            // Only style the phrase when it occurs in the text
            if (start >= 0) {
                addStyle(it.second, start, end)
            }
        }
    }
    return t
}
