/*
 * One tag: private uuid and author, content, level, nullable type, integer playback timestamp.
 */
package com.brilario.domain.video.model

data class VideoTagModel(private val uuid: String, private val author: VideoTagAuthorModel, val content: String, val tagLevel: String, val type: String?, val playbackTimestamp: Int)
