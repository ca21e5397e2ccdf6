/*
 * Row data for a reply, linked to its root comment by parentUuid. isShown is mutable and starts
 * false, so replies begin hidden until the adapter sets them shown.
 */
package com.brilario.video.comments.model

import com.brilario.domain.video.comments.model.CommentAuthorModel

data class ReplyCommentViewModel(override val uuid: String,
                                 override val relativeTimeCreated: String,
                                 override val edited: Boolean,
                                 override val text: String,
                                 override val permissions: List<String>,
                                 override val author: CommentAuthorModel,
                                 val parentUuid: String,
                                 var isShown: Boolean = false) : Comment()
