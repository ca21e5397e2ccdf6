package com.brilario.data.api

import android.net.Uri
import com.brilario.core.api.ApiUrlResolver

/**
 * Keeps the session cookies the server sets (ReceiveCookiesInterceptor hands every Set-Cookie set
 * to [updateTags]) and gives back the Cookie header value for a URL, for requests made outside
 * OkHttp such as the video player and image loading.
 */
class PathMetadataIndex : ApiUrlResolver {

    @Volatile
    private var tags: Set<String> = emptySet()

    /**
     * Replaces the stored cookies with the latest Set-Cookie values.
     */
    override fun updateTags(tags: Set<String>) {
        this.tags = tags
    }

    /**
     * The "name=value" pairs of the stored cookies that apply to [path]'s host, joined with "; ".
     * A cookie without a Domain attribute applies to every host. Empty when none applies.
     */
    override fun resolveUrl(path: Uri): String {
        val host = path.host.orEmpty()
        return tags.mapNotNull { setCookie ->
            val parts = setCookie.split(";").map { it.trim() }
            val pair = parts.firstOrNull()?.takeIf { it.contains("=") } ?: return@mapNotNull null
            val domain = parts.drop(1)
                .firstOrNull { it.startsWith("domain=", ignoreCase = true) }
                ?.substringAfter("=")
                ?.trimStart('.')
            if (domain.isNullOrEmpty() || host == domain || host.endsWith(".$domain")) pair else null
        }.joinToString("; ")
    }
}
