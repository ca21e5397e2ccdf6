package com.brilario.video.pager.fragment

import arrow.core.Either
import com.brilario.video.comments.CommentDeleteResultHandler
import com.brilario.video.comments.CommentsDeleteStartHandler
import io.reactivex.Single

class LoadCommentAction(private val owner: CommentsFragment, private val commentUuid: String) : () -> Unit {
    override fun invoke() {
        val currentVideo = owner.currentVideo
        // With no current video or no uuid, nothing is deleted.
        val videoUuid = currentVideo?.uuid ?: return
        val videoStatus = currentVideo.status
        val viewModel = owner.viewModel
        @Suppress("UNCHECKED_CAST")
        val commentObs = viewModel.commentsRepository.deleteComment(videoUuid, this.commentUuid) as Single<Either<Throwable, Unit>>
        // The delete runs on io(). The start handler and the result handler both run on the main
        // thread.
        val disposable = commentObs.subscribeOn(viewModel.schedulerProvider.io())
                .observeOn(viewModel.schedulerProvider.mainThread())
                .doOnSubscribe { CommentsDeleteStartHandler(viewModel)(it) }
                .subscribe { result -> CommentDeleteResultHandler(viewModel, videoUuid, videoStatus, this.commentUuid)(result) }
        // Tracked with the view model's other disposables.
        viewModel.disposables.add(disposable)
    }
}
