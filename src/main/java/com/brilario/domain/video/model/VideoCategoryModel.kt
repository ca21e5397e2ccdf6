/*
 * Value type holding a category's uuid, type and title, all private.
 */
package com.brilario.domain.video.model

data class VideoCategoryModel(private val uuid: String, private val type: String, private val title: String)
