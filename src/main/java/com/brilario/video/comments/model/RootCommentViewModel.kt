/*
 * Row data for a top-level comment together with its replies. The adapter flips areRepliesShown in
 * place and expects these replies to follow this item directly in the list.
 */
package com.brilario.video.comments.model

import com.brilario.domain.video.comments.model.CommentAuthorModel

data class RootCommentViewModel(override val uuid: String,
                                override val relativeTimeCreated: String,
                                override val edited: Boolean,
                                override val text: String,
                                override val permissions: List<String>,
                                override val author: CommentAuthorModel,
                                val replies: List<ReplyCommentViewModel>,
                                var areRepliesShown: Boolean = false) : Comment()
