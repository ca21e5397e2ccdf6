/*
 * Converts light markdown-style text to HTML. Text inside double asterisks takes the caller's
 * format, which formatBoldText sets to bold tags. normalizeText then turns single-asterisk text
 * into italics, drops trailing spaces, tabs and newlines, and turns the remaining newlines into
 * <br/>. The bold pass has to run first, because the italic pattern would otherwise match inside
 * "**foo**" and leave stray asterisks.
 */
package com.brilario.core.utils

import java.util.regex.Pattern

object HtmlFormatter {

    /**
     * Replace text surrounded by "**" with given format.
     */
    fun formatBoldSegments(input: String, format: String): String {
        if (!input.contains("**")) {
            return input
        }
        val boldRegex = "\\*\\*[^*]+\\*\\*".toRegex()
        return boldRegex.replace(input) { matchResult ->
            val content = matchResult.value.removeSurrounding("**")
            String.format(format, content)
        }
    }

    fun formatBoldText(text: String): String {
        return normalizeText(formatBoldSegments(text, "<b>%s</b>"))
    }

    fun normalizeText(input: String): String {
        var string = input
        if (string.contains('*')) {
            val italicRegex = "\\*[^*]+\\*".toRegex()
            string = italicRegex.replace(string, ItalicSegmentFunction)
        }

        // Remove trailing whitespace
        string = Pattern.compile("[ \\t\\n]+$").matcher(string).replaceAll("")

        // Replace line breaks with <br/> to render line breaks.
        if (string.contains("\n")) {
            string = Pattern.compile("\n").matcher(string).replaceAll("<br/>")
        }

        return string
    }
}
