package com.brilario.data.video.model.gson.mapper

/**
 * Mapping helpers for video responses; holds no state.
 */
class VideoResponseMapper {
    companion object {
        /**
         * Keeps the format keys whose path is neither null nor empty.
         */
        @JvmStatic
        fun mapPaths(dataMap: Map<String, String?>): Map<String, String> =
            dataMap.mapNotNull { (key, path) -> path?.takeIf(String::isNotEmpty)?.let { key to it } }.toMap()
    }
}
