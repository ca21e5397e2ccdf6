/*
 * Handles a finished comment edit the same way as a post. Success tracks an edit event and posts a
 * scroll target to commentPosted; failure posts the error to the same LiveData.
 */
package com.brilario.video.comments

import androidx.activity.Analytics
import arrow.core.Either
import arrow.core.Either.Left
import arrow.core.Either.Right
import com.brilario.analytics.generated.instances.EditVideoCommentEvent
import com.brilario.core.lifecycle.Result
import com.brilario.domain.video.comments.model.CommentModel
import com.brilario.video.comments.model.ItemToScrollTo

class CommentUpdateResultHandler(
    private val viewModel: CommentsViewModel,
    private val videoId: String,
    private val commentId: String,
    private val authorId: String
) : Function1<Either<Throwable, CommentModel>, Unit> {

    override fun invoke(taskResult: Either<Throwable, CommentModel>) {
        when (taskResult) {
            is Right -> {
                Analytics.track(EditVideoCommentEvent.EditVideoCommentParams(videoId, commentId, authorId))
                // commentPosted is shared with posting, so an observer cannot tell an edit from a
                // new comment by the value alone.
                viewModel.commentPosted.postValue(Result.Success(ItemToScrollTo(authorId)))
            }

            is Left -> {
                viewModel.commentPosted.postValue(Result.Error(taskResult.value))
            }
        }
    }


}
