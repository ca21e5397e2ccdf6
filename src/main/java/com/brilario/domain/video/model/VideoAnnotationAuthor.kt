/*
 * Holds an annotation author's first and last name; toString prints both under a Model-suffixed
 * label.
 */
package com.brilario.domain.video.model

data class VideoAnnotationAuthor(
    val firstName: String,
    val lastName: String
) {
    override fun toString(): String {
        return "VideoAnnotationAuthorModel(firstName=$firstName, lastName=$lastName)"
    }
}
