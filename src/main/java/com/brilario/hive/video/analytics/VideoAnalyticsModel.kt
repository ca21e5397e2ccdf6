/*
 * Holds a video's ids and its named progress times.
 */
package com.brilario.hive.video.analytics

import java.util.UUID

data class VideoAnalyticsModel private constructor(
    val uuid: String,
    val loadUuid: String,
    var progressTimes: Map<String, Long>
) {

    /**
     * Each instance created here gets a new random loadUuid and starts with no progress times.
     */
    constructor(uuid: String) : this(
        uuid,
        UUID.randomUUID().toString(),
        emptyMap<String, Long>()
    )
}
