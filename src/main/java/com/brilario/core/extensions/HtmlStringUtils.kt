/*
 * String helpers for null-safe trimming, HTML to Spanned conversion on old and new APIs, and
 * repairing a query string whose first delimiter is "&".
 */
package com.brilario.core.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlStringUtils {
    /**
     * Null gives "", and otherwise leading and trailing whitespace is removed.
     */
    fun trimOrEmpty(input: String?): String = input?.trim().toStringOrEmpty()

    fun toSpannedHtml(html: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }

    fun fixQueryDelimiter(input: String): String {
        // "page&x=1" becomes "page?x=1", while "page?a=1&b=2" is unchanged because its "?" comes
        // before the "&".
        return if (input.indexOf("&") > -1 && (input.indexOf("&") < input.indexOf("?") || input.indexOf("?") == -1)) {
            input.replaceFirst("&", "?")
        } else {
            input
        }
    }

    /**
     * The value's text, or "" for null.
     */
    fun toStringOrEmpty(value: Any?): String = value.toStringOrEmpty()

    /**
     * The JVM name keeps this member from clashing with toStringOrEmpty(Object) above.
     */
    @JvmName("toStringNullable")
    fun Any?.toStringOrEmpty(): String = this?.toString().orEmpty()
}
