package com.brilario.core.utils

import android.net.Uri

/**
 * Parses url strings into Uris; callers hold an instance so it can be handed in as a dependency.
 */
class UrlUtilsKt {
  /**
   * The url is not checked before it is parsed.
   */
  fun parseUri(url: String): Uri =
    Uri.parse(url)
}
