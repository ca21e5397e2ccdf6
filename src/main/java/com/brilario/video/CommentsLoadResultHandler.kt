package com.brilario.video

import com.brilario.domain.video.comments.model.CommentsContainerModel

internal class CommentsLoadResultHandler(
    private val viewModel: VideoViewModel
) : (arrow.core.a<Throwable, CommentsContainerModel>) -> Unit {
    override fun invoke(result: arrow.core.a<Throwable, CommentsContainerModel>) {
        // Failures are ignored, so indexLiveData keeps its previous value; only a success updates
        // it with the comment count.
        when (result) {
            is arrow.core.a.a -> {}
            is arrow.core.a.b -> {
                val commentsContainerModel = result.a
                viewModel.indexLiveData.postValue(commentsContainerModel.commentCount)
            }
        }
    }

}
