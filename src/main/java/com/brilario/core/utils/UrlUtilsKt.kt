package com.brilario.core.utils

import android.net.Uri

/**
 * The url is not checked before it is parsed.
 */
fun parseUri(url: String): Uri =
  Uri.parse(url)
