package com.brilario.core.utils

import android.net.Uri

/**
 * The url is not checked before it is parsed.
 */
fun parseUri(url: String): Uri =
  Uri.parse(url)

/**
 * [parseUri] as an object that can be passed around (and replaced in tests).
 */
class UrlUtilsKt {
    fun parse(url: String): Uri = parseUri(url)
}
