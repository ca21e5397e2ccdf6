/*
 * Turns a domain comment into reply row data, formatting its creation date as relative text and
 * marking it edited whenever a last-edit date exists.
 */
package com.brilario.video.comments.model

import com.brilario.core.date.DateHelper
import com.brilario.domain.video.comments.model.CommentModel

class CommentMapper(internal val dateFormatter: DateHelper) {

    fun toReplyViewModel(model: CommentModel, parentUuid: String): ReplyCommentViewModel {
        return with(model) {
            ReplyCommentViewModel(
                    uuid, dateFormatter.formatRelative(dateCreated),
                    dateLastEdited != null,
                    text, permissions, author, parentUuid)
        }
    }
}
