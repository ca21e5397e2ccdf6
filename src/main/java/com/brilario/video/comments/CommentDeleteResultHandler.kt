/*
 * Handles a finished comment delete. On success it records an analytics event with the video,
 * comment and author ids, then posts success to the view model's delete LiveData. On failure it
 * posts the throwable as an error and records no event.
 */
package com.brilario.video.comments

import androidx.activity.Analytics
import arrow.core.Either
import arrow.core.Either.Left
import arrow.core.Either.Right
import com.brilario.analytics.generated.instances.DeleteVideoCommentEvent
import com.brilario.core.lifecycle.Result

class CommentDeleteResultHandler(
    private val viewModel: CommentsViewModel,
    private val videoId: String,
    private val commentId: String,
    private val authorId: String
) : Function1<Either<Throwable, Unit>, Unit> {

    override fun invoke(taskResult: Either<Throwable, Unit>) {
        when (taskResult) {
            is Right -> {
                Analytics.track(DeleteVideoCommentEvent.DeleteVideoCommentParams(videoId, commentId, authorId))
                // postValue lets this run off the main thread; observers receive the value on the
                // main thread.
                viewModel.commentDeleted.postValue(Result.Success(Unit))
            }

            is Left -> {
                viewModel.commentDeleted.postValue(Result.Error(taskResult.value))
            }
        }
    }

}
