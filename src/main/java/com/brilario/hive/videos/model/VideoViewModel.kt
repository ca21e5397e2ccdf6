/*
 * Holds a video's uuid, title, author and thumbnail for display, while type stays private.
 */
package com.brilario.hive.videos.model

data class VideoViewModel(private val type: String,
                          val uuid: String,
                          val title: String,
                          val author: String,
                          val thumbnail: String)
