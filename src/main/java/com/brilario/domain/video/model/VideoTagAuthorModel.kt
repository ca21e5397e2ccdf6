/*
 * Value type holding an author's first and last name, both private.
 */
package com.brilario.domain.video.model

data class VideoTagAuthorModel(private val firstName: String, private val lastName: String)
