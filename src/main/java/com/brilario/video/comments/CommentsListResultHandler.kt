package com.brilario.video.comments

import arrow.core.Either
import arrow.core.Either.Left
import arrow.core.Either.Right
import com.brilario.core.lifecycle.Result
import com.brilario.domain.video.comments.model.CommentsContainerModel
import com.brilario.video.comments.model.CommentListViewModel
import com.brilario.video.comments.model.ItemToScrollTo
import com.brilario.video.comments.model.RootCommentViewModel

/**
 * Turns a loaded container into one flat display list; commentRef is carried through unchanged as
 * the scroll target.
 */
class CommentsListResultHandler(
    private val viewModel: CommentsViewModel,
    private val commentRef: ItemToScrollTo
) : Function1<Either<Throwable, CommentsContainerModel>, Unit> {

    override fun invoke(taskResult: Either<Throwable, CommentsContainerModel>) {
        when (taskResult) {
            is Right -> {
                // Taken from the container as given, not computed from comments, whose size also
                // counts replies.
                val commentCount = taskResult.value.commentCount
                val mapper = viewModel.domainToViewModelMapper
                // Each root comment is followed by its replies in one flat list
                val comments = taskResult.value.comments.flatMap { comment ->
                    val rootComment = listOf(RootCommentViewModel(
                        comment.uuid,
                        mapper.dateFormatter.formatRelative(comment.dateCreated),
                        comment.dateLastEdited != null,
                        comment.text,
                        comment.permissions,
                        comment.author,
                        comment.replies.map { reply -> mapper.toReplyViewModel(reply, comment.uuid) }
                    ))
                    // Example: a root with two replies adds three entries, root first, then both
                    // replies in their returned order.
                    rootComment + comment.replies.map { reply -> mapper.toReplyViewModel(reply, comment.uuid) }
                }

                // With no root comments the list is empty but still wrapped in Result.Success.
                val commentList = CommentListViewModel(commentCount, comments, commentRef)
                viewModel.commentsResult.postValue(Result.Success(commentList))
            }
            is Left -> {
                viewModel.commentsResult.postValue(Result.Error(taskResult.value))
            }
        }
    }

}
