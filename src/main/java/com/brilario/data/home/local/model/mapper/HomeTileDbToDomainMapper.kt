package com.brilario.data.home.local.model.mapper

import java.util.regex.Pattern

/**
 * Reads the video a home tile's deeplink points at. The deeplinks follow the app's link paths, where
 * a video opens from `/videos/<video id>`.
 */
class HomeTileDbToDomainMapper {
    companion object {
        /** Finds a deeplink that opens a video. */
        @JvmField
        val videoPattern: Pattern = Pattern.compile("/videos/")

        /** The whole match is the video id: the path segment after `/videos/`. */
        @JvmField
        val idPattern: Pattern = Pattern.compile("(?<=/videos/)[^/?#]+")
    }
}
