/*
 * Reports whether a string contains an at-sign followed by a dotted, space-free part.
 */
package com.brilario.core.utils

val EMAIL_REGEX = ".+@\\S+\\.\\S+".toRegex()

fun String.isValidEmail(): Boolean = EMAIL_REGEX.containsMatchIn(this)
