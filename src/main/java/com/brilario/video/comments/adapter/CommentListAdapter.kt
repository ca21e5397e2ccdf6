/*
 * Shows root comments and their replies as one flat RecyclerView list, and rebinds each row either
 * fully or only in the fields a diff payload names. Every row uses the same layout and is bound by
 * CommentViewHolder. User actions go through one shared CommentEventForwarder to the CommentsView
 * callbacks. setRepliesShown changes the reply flags on the list items themselves and then redraws
 * those rows. nowMillis is passed to every full bind, so set it before binding.
 */
package com.brilario.video.comments.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.extensions.inflate
import com.brilario.core.extensions.setVisible
import com.brilario.video.comments.model.Comment
import com.brilario.video.comments.model.ReplyCommentViewModel
import com.brilario.video.comments.model.RootCommentViewModel
import com.brilario.video.comments.CommentsView

class CommentListAdapter(callbacks: CommentsView) : ListAdapter<Comment, RecyclerView.ViewHolder>(
    // CommentDiffCallback compares items typed Any; every item here is a Comment.
    @Suppress("UNCHECKED_CAST") (CommentDiffCallback() as DiffUtil.ItemCallback<Comment>)
) {

    /**
     * Created once and shared by every view holder; it is also given this adapter.
     */
    private val actions: CommentEventForwarder = CommentEventForwarder(callbacks, this)
    /**
     * Changing this does not redraw anything; rows pick up the new value only when they are next
     * fully bound.
     */
    var nowMillis: Long = 0

    /**
     * Linear search by uuid; returns null when nothing matches.
     */
    fun findComment(uuid: String): Comment? {
        return currentList.firstOrNull { it.uuid == uuid }
    }

    /**
     * Mutates items in place instead of submitting a new list, so DiffUtil sees no change, which
     * is why the rows are notified by hand. The uuid must belong to a root comment in the list;
     * otherwise index -1 or the cast fails.
     */
    fun setRepliesShown(uuid: String, shown: Boolean) {
        val i = currentList.indexOfFirst { it.uuid == uuid }
        val rootComment = getItem(i) as RootCommentViewModel
        rootComment.areRepliesShown = shown
        // Each reply's position is found by uuid; a reply missing from the list gives -1 and
        // getItem fails.
        rootComment.replies
                .map { currentList.indexOfFirst { reply -> reply.uuid == it.uuid } }
                .forEach {
                    val reply = getItem(it) as ReplyCommentViewModel
                    reply.apply { if (isShown != shown) isShown = shown }
                }

        // Assumes replies sit directly after their root: a root at 4 with 3 replies refreshes
        // positions 4 to 7.
        notifyItemRangeChanged(i, rootComment.replies.size + 1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val commentViewHolder = holder as CommentViewHolder
        commentViewHolder.bindComment(getItem(position), nowMillis)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = parent.inflate(R.layout.item_comment)
        return CommentViewHolder(root, actions)
    }

    /**
     * Only the first payload is used; any later payloads are ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val commentViewHolder = holder as CommentViewHolder
        if (payloads.isEmpty()) {
            commentViewHolder.bindComment(getItem(position), nowMillis)
        } else {
            val payload = payloads[0]
            when (payload) {
                is CommentDiffCallback.PartialPayload -> {
                    val binding = commentViewHolder.binding
                    // Update text and edited state
                    val text = payload.newText
                    val countText = payload.newRelativeTimeCreated
                    val permissions = payload.newPermissions
                    val edited = payload.newIsEdited
                    commentViewHolder.bindBody(binding, text, edited)
                    binding.countText.text = countText

                    // Update the visibility of the views that depend on the permissions and the reply count
                    binding.labelText.setVisible(permissions.contains("reply") && getItem(position) is RootCommentViewModel)
                    val replyCount = payload.newReplyCount
                    // A null reply count counts as zero, which hides the layout.
                    binding.contentLayout.setVisible((replyCount ?: 0) > 0)

                    // For example, ["edit", "delete"] gives 2, so the icon is shown; ["reply"]
                    // gives 0, so it is hidden.
                    val editPermissionCount = permissions.count { it == "edit" || it == "delete" }
                    binding.statusIcon.setVisible(editPermissionCount > 0)

                    // The toggle is rebound only when the payload carries both values.
                    if (payload.areRepliesShown != null && replyCount != null) {
                        commentViewHolder.bindRepliesToggle(binding, payload.areRepliesShown, replyCount)
                    }
                }
                is CommentDiffCallback.FullPayload -> {
                    // Binds the item carried in the payload, not getItem(position).
                    commentViewHolder.bindComment(payload.newItem, nowMillis)
                }
            }
        }
    }
}
