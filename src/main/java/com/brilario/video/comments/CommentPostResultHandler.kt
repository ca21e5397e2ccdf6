/*
 * Handles a finished comment post. Success tracks an add-comment event with the video, comment,
 * author and tag ids, then posts a scroll target to commentPosted. Failure posts the error there.
 */
package com.brilario.video.comments

import androidx.activity.Analytics
import arrow.core.Either
import arrow.core.Either.Left
import arrow.core.Either.Right
import com.brilario.analytics.generated.instances.AddVideoCommentEvent
import com.brilario.core.lifecycle.Result
import com.brilario.domain.video.comments.model.CommentModel
import com.brilario.video.comments.model.ItemToScrollTo

class CommentPostResultHandler(
    private val viewModel: CommentsViewModel,
    private val videoId: String,
    private val commentId: String,
    private val authorId: String,
    private val tagId: String
) : Function1<Either<Throwable, CommentModel>, Unit> {

    override fun invoke(taskResult: Either<Throwable, CommentModel>) {
        when (taskResult) {
            is Right -> {
                Analytics.track(AddVideoCommentEvent.AddVideoCommentData(videoId, commentId, authorId, tagId))
                // The scroll target is built from authorId; the returned CommentModel is not read
                // in this branch.
                viewModel.commentPosted.postValue(Result.Success(ItemToScrollTo(authorId)))
            }

            is Left -> {
                viewModel.commentPosted.postValue(Result.Error(taskResult.value))
            }
        }
    }
}
