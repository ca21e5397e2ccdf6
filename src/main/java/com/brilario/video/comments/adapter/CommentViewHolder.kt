/*
 * Binds one comment, root or reply, into an item card view and turns its clicks into calls on the
 * comment event listener. bindComment picks the path by model type: roots get content, a replies
 * toggle and a reply label, while replies get content only, or collapse to zero size when not
 * shown. bindCommentContent sets indentation and margins, loads the avatar and names, fills the
 * body through bindBody and wires the edit and delete popup. bindBody reads the id that the last
 * bindComment stored.
 */
package com.brilario.video.comments.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.PluralsRes
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.core.date.DateHelper
import com.brilario.core.extensions.dpToPixelsByDensity
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.getPluralString
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.loadImage
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.extensions.trimOrEmpty
import com.brilario.core.glide.DrawableTarget
import com.brilario.core.utils.TimestampHighlighter
import com.brilario.video.comments.model.Comment
import com.brilario.video.comments.model.ReplyCommentViewModel
import com.brilario.video.comments.model.RootCommentViewModel
import com.brilario.video.databinding.ItemCardBinding
import com.brilario.video.workflow.list.EditDeletePopup
import com.brilario.video.workflow.list.PopupActions

class CommentViewHolder(
    view: View,
    listener: CommentEventForwarder
) : RecyclerView.ViewHolder(view) {
    private val listener: CommentEventListener = listener

    /**
     * Set at the start of each bindComment, before any content is bound, so bindBody sees the
     * current row's value.
     */
    var boundItemId: Long = 0L

    internal val binding = ItemCardBinding.bind(view)

    /**
     * Built on the first actions-icon click and reused for the holder's life; it is inflated
     * against the row's parent, which must be a ViewGroup by then.
     */
    private val actionsPopup = lazy {
        EditDeletePopup(
            LayoutInflater.from(binding.root.context).inflate(
                R.layout.popup_window_edit_delete,
                binding.root.parent as ViewGroup,
                false
            )
        )
    }

    /**
     * Turns timestamps in a comment body into clickable spans; this one instance serves every bind
     * of the holder.
     */
    private val textFormatter = TimestampHighlighter(DateHelper())

    fun bindComment(model: Comment, newItemId: Long) {
        boundItemId = newItemId

        if (model is RootCommentViewModel) {
            val replyCount = model.replies.size
            bindCommentContent(binding, model)
            bindRepliesToggle(binding, model.areRepliesShown, replyCount)

            // Reads model.areRepliesShown at click time, moves the arrow and label straight to the
            // opposite state, then reports that state to the listener; the 0 and 180 degree
            // targets match bindRepliesToggle.
            val onToggleReplies = View.OnClickListener {
                val areRepliesShown = model.areRepliesShown
                val root = binding.root
                val arrowIcon = binding.arrowIcon
                val descriptionText = binding.descriptionText
                val rootCommentUuid = model.uuid

                if (areRepliesShown) {
                    arrowIcon.animate().rotation(0F).start()
                    descriptionText.text = root.context.getPluralString(
                        replyCount,
                        R.plurals.show_reply_plural
                    )
                    listener.onRepliesHidden(rootCommentUuid)

                } else {
                    arrowIcon.animate().rotation(180F).start()
                    descriptionText.text = root.context.getPluralString(
                        replyCount,
                        R.plurals.hide_reply_plural
                    )
                    listener.onRepliesShown(rootCommentUuid)
                }
            }

            binding.contentLayout.setOnClickListener(onToggleReplies)
            // The toggle is visible only when there is at least one reply, and the reply label
            // only when the permissions include reply.
            binding.contentLayout.setVisible(replyCount > 0)
            binding.labelText.setVisible(model.permissions.contains("reply"))
            binding.labelText.setOnClickListener {
                listener.onRootCommentSelected(model.uuid)
            }

        } else if (model is ReplyCommentViewModel) {
            if (!model.isShown) {
                // Collapsed replies take up no space in the list
                binding.root.hide()
                // 0 by 0 params remove the row's height; bindCommentContent replaces them with
                // full-width params and shows the view again, so a recycled collapsed holder
                // recovers when it binds shown content.
                binding.root.layoutParams = RecyclerView.LayoutParams(0, 0)

            } else {
                bindCommentContent(binding, model)
                // Replies never show the reply label or toggle, which the holder may still be
                // showing from an earlier root bind.
                binding.labelText.hide()
                binding.contentLayout.hide()
            }
        }
    }

    internal fun bindBody(binding: ItemCardBinding, body: String, isEdited: Boolean) {
        // The body is parsed as HTML in legacy mode, so markup becomes spans before timestamps are
        // highlighted over it.
        val commentText = HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val root = binding.root
        val content = binding.dateText
        val context = root.context

        // A clicked timestamp forwards its value to the listener; boundItemId is passed as the
        // highlighter's maximum duration.
        val withHighlightedTimestamp = textFormatter.highlightTimestamps(
            context = context,
            text = commentText,
            maxDurationMillis = boundItemId
        ) {
            listener.onTimestampClicked(it)
        }

        var editedText: SpannableString? = null
        val color = getColorCompat(R.color.ts_warm_grey, context)
        val editedSpan = ForegroundColorSpan(color)

        // Edited comments get the edited string appended after a space, coloured warm grey over
        // its whole length; unedited comments show the highlighted body alone.
        if (isEdited) {
            editedText = SpannableString(root.context.getString(R.string.comment_edited))
            editedText.setSpan(editedSpan, 0, editedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        content.apply {
            // LinkMovementMethod is what lets the clickable timestamp and link spans respond to
            // taps inside the text view.
            movementMethod = LinkMovementMethod.getInstance()
            linksClickable = true
            isClickable = true
            text = if (editedText != null) TextUtils.concat(
                withHighlightedTimestamp,
                " ",
                editedText
            ) else withHighlightedTimestamp
        }
    }

    internal fun bindRepliesToggle(
        binding: ItemCardBinding,
        areRepliesShown: Boolean,
        replyCount: Int
    ) {
        // For example, 2 replies shown gives the hide plural for 2 and an arrow at 180 degrees;
        // hidden gives the show plural and 0 degrees, the end states the click animation reaches.
        @PluralsRes
        val labelText = if (areRepliesShown) R.plurals.hide_reply_plural
        else R.plurals.show_reply_plural

        binding.descriptionText
            .text = binding.root.context.getPluralString(replyCount, labelText)

        binding.arrowIcon.rotation = if (areRepliesShown) 180F
        else 0F
    }

    private fun bindCommentContent(binding: ItemCardBinding, comment: Comment) {
        val isReply = comment is ReplyCommentViewModel
        // Replies are indented by 48dp through the guideline; roots start at 0.
        val indentationWidth = if (isReply)
            dpToPixelsByDensity(
                48F,
                binding
                    .root
                    .context
            )
                .toInt()
        else 0

        binding.guideline.setGuidelineBegin(
            indentationWidth
        )

        // Replies sit 4dp up into the row above while roots keep 8dp of space; both get 16dp at
        // start and end.
        val mTopMargin = if (isReply) -4F else 8F
        val root = binding.root
        val mMargin =
            dpToPixelsByDensity(16F, binding.root.context).toInt()

        root.apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
                .apply {
                    topMargin = dpToPixelsByDensity(mTopMargin, context).toInt()
                    setMarginStart(mMargin)
                    setMarginEnd(mMargin)
                }
            show()
        }

        val author = comment.author
        // The first callback fills the title with the trimmed first and last name, or the trimmed
        // email when both names are empty, and shows it; the second hides the title and shows the
        // avatar.
        binding.avatarImage.loadImage(
            url = author.profilePicture,
            requestOptions = RequestOptions.circleCropTransform(),
            target = DrawableTarget({
                if (author.firstName.isNotEmpty() || author.lastName.isNotEmpty()) {
                    binding.titleText.text = root.context.getString(
                        R.string.full_name_from_first_and_surname,
                        author.firstName.trimOrEmpty(),
                        author.lastName.trimOrEmpty()
                    )
                } else {
                    binding.titleText.text = author.email.trimOrEmpty()
                }

                binding.titleText.show()
            }, {
                binding.titleText.hide()
                binding.avatarImage.show()
            })
        )

        // The subtitle follows the same name-or-email rule, untrimmed, and is set whatever the
        // image load does.
        if (author.firstName.isNotEmpty() || author.lastName.isNotEmpty()) {
            binding.subtitleText.text = root.context.getString(
                R.string.full_name_from_first_and_surname,
                author.firstName,
                author.lastName
            )
        } else {
            binding.subtitleText.text = author.email
        }

        bindBody(binding, comment.text, comment.edited)

        binding.countText.text = comment.relativeTimeCreated
        // The actions icon appears when either permission is present, and the popup receives both
        // flags.
        val canDelete = comment.permissions.contains("delete")
        val canEdit = comment.permissions.contains("edit")

        binding.statusIcon.setVisible(canDelete || canEdit)
        binding.statusIcon.setOnClickListener {
            // Each popup action reports to the listener first and then dismisses the shared popup.
            val commentActions = object : PopupActions {
                override fun onEdit() {
                    listener.onCommentEdit(comment)
                    actionsPopup.value.dismiss()
                }

                override fun onDelete() {
                    listener.onCommentDelete(comment.uuid)
                    actionsPopup.value.dismiss()
                }
            }

            actionsPopup.value.show(
                it,
                canEdit,
                canDelete,
                commentActions
            )
        }
    }

    companion object {
        const val NO_ID = 0
    }
}
