package com.brilario.core.extensions

import android.text.Spanned
import java.util.Locale

/** The value's text, or "" for null. */
fun Any?.toStringOrEmpty(): String = this?.toString().orEmpty()

/** The trimmed string, or "" for null. */
fun String?.trimOrEmpty(): String = HtmlStringUtils.trimOrEmpty(this)

/** The first character as a string (an initial), or "" for a null or empty string. */
fun String?.stringOrEmpty(): String = this?.firstOrNull()?.toString().orEmpty()

/** The character upper-cased as an initial, or "" for null. */
fun Char?.toInitialString(): String = this?.toString()?.uppercase(Locale.getDefault()).orEmpty()

/** The character upper-cased as an initial. */
fun Char.asInitial(): String = toString().uppercase(Locale.getDefault())

fun toInitial(char: Char): String = char.asInitial()

/** The initial of an e-mail address: its first character, upper-cased. */
fun String?.toEmailInitial(): String = this?.trim()?.firstOrNull().toInitialString()

/** The initials of a name, e.g. "Charles", "Darwin" gives "CD". */
fun initials(firstName: String?, lastName: String?): String =
    firstName?.trim()?.firstOrNull().toInitialString() + lastName?.trim()?.firstOrNull().toInitialString()

/** Parses the string as HTML. */
fun String.toSpannedHtml(): Spanned = HtmlStringUtils.toSpannedHtml(this)

fun String.toHtmlSpanned(): Spanned = toSpannedHtml()

/** "path&x=1" becomes "path?x=1"; see [HtmlStringUtils.fixQueryDelimiter]. */
fun String.fixQueryDelimiter(): String = HtmlStringUtils.fixQueryDelimiter(this)

/** The version as text, or "" for null; used in cache keys "<uuid>-<version>". */
fun Number?.toVersionString(): String = this?.toString().orEmpty()
