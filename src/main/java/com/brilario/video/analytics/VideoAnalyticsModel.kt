/*
 * Parcelable analytics state for one video load; when loadUuid is omitted, each instance gets a
 * new random one.
 */
package com.brilario.video.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.UUID

@Parcelize
data class VideoAnalyticsModel(
    val uuid: String,
    val status: String = "",
    val loadUuid: String = UUID.randomUUID().toString(),
    var progressTimes: Map<String, Long> = emptyMap()
) : Parcelable
