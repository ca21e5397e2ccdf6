/*
 * Checks whether a string ends in one of DeepLinkHandler's special characters; empty input throws.
 */
package com.brilario.data.deeplink

object DeepLinkSpecialCharPredicate : (String) -> Boolean {
    override fun invoke(value: String): Boolean = value.last() in DeepLinkHandler.specialChars
}
