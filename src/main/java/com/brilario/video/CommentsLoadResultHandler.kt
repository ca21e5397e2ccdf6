/*
 * Handles the outcome of a comments load: a failure is ignored, and a success posts the
 * container's comment count to the view model's indexLiveData.
 */
package com.brilario.video

import com.brilario.domain.video.comments.model.CommentsContainerModel

internal class CommentsLoadResultHandler(
    private val viewModel: VideoViewModel
) : (arrow.core.Either<Throwable, CommentsContainerModel>) -> Unit {
    override fun invoke(result: arrow.core.Either<Throwable, CommentsContainerModel>) {
        when (result) {
            is arrow.core.Either.Left -> {}
            is arrow.core.Either.Right -> {
                val commentsContainerModel = result.value
                // postValue lets this run on any thread.
                viewModel.indexLiveData.postValue(commentsContainerModel.commentCount)
            }
        }
    }

}
