/*
 * Describes a video by type, uuid, title, author and thumbnail, while status stays private.
 */
package com.brilario.domain.program.model

data class VideoModel(
        val type: String,
        val uuid: String,
        val title: String,
        val author: String,
        private val status: String,
        val thumbnail: String
)
