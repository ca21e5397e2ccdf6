/*
 * Regex replacement function that turns a *text* match into <i>text</i> by stripping the single
 * asterisks.
 */
package com.brilario.core.utils

object ItalicSegmentFunction : (MatchResult) -> CharSequence {
    override fun invoke(matchResult: MatchResult): CharSequence {
        val content = matchResult.value.removeSurrounding("*")
        return "<i>$content</i>"
    }
}
