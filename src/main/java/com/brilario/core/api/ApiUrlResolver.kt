/*
 * Contract for resolving a Uri path to a URL string and updating tags.
 */
package com.brilario.core.api

import android.net.Uri

interface ApiUrlResolver {
    fun resolveUrl(path: Uri): String
    fun updateTags(tags: Set<String>)
}
