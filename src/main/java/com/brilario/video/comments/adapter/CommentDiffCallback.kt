/*
 * Tells a RecyclerView diff which comment rows are the same item, whether a row's shown content
 * changed, and what payload to send for a changed row. Items match by uuid. Content compares text,
 * permissions and relative time, and also the reply list and shown flag when both items are roots.
 * A text change yields a FullPayload with the whole new comment; any other change yields a
 * PartialPayload of field values.
 */
package com.brilario.video.comments.adapter

import androidx.recyclerview.widget.DiffUtil
import com.brilario.video.comments.model.Comment
import com.brilario.video.comments.model.RootCommentViewModel

class CommentDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Every item in the list must be a Comment; anything else makes these casts throw.
        val oldComment = oldItem as Comment
        val newComment = newItem as Comment

        // Replies and the shown flag are compared only when both items are roots, so an item that
        // is a root on one side and a reply on the other is judged on the three shared fields
        // alone.
        val shouldUpdate = oldComment.text == newComment.text &&
                oldComment.permissions == newComment.permissions &&
                oldComment.relativeTimeCreated == newComment.relativeTimeCreated &&
                !(oldComment is RootCommentViewModel && newComment is RootCommentViewModel &&
                        (oldComment.replies != newComment.replies ||
                                oldComment.areRepliesShown != newComment.areRepliesShown)
                        )

        return shouldUpdate
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldComment = oldItem as Comment
        val newComment = newItem as Comment
        return oldComment.uuid == newComment.uuid
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        val oldComment = oldItem as Comment
        val newComment = newItem as Comment
        // Changed text means the row is rebound from the full new comment; otherwise only the
        // listed fields go out for a partial update, with a null reply count when the new item is
        // not a root.
        return if (oldComment.text != newComment.text) {
            FullPayload(newComment)
        } else PartialPayload(
            newComment.text,
            newComment.edited,
            newComment.permissions,
            newComment.relativeTimeCreated,
            (newComment as? RootCommentViewModel)?.replies?.size,
            (oldComment as? RootCommentViewModel)?.areRepliesShown
        )
    }

    data class PartialPayload(
        val newText: String,
        val newIsEdited: Boolean,
        val newPermissions: List<String>,
        val newRelativeTimeCreated: String,
        val newReplyCount: Int?,
        val areRepliesShown: Boolean?
    )

    data class FullPayload(val newItem: Comment)
}
