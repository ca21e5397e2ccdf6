/*
 * Author details carried by each CommentModel: identifier, picture, names and email.
 */
package com.brilario.domain.video.comments.model

data class CommentAuthorModel(
        val uuid: String,
        val profilePicture: String,
        val firstName: String,
        val lastName: String,
        val email: String
)
