package com.brilario.video.pager.fragment

import com.brilario.video.comments.CommentDeleteResultHandler
import com.brilario.video.comments.CommentsDeleteStartHandler

class LoadCommentAction(private val owner: CommentsFragment, private val commentUuid: String) : () -> Unit {
    override fun invoke() {
        val currentVideo = owner.currentVideo
        // With no current video or no uuid, nothing is fetched.
        val videoUuid = currentVideo?.uuid ?: return
        val videoStatus = currentVideo.status
        val viewModel = owner.viewModel
        val commentObs = viewModel.commentsRepository.fetchComment(videoUuid, this.commentUuid)
        // The fetch runs on io2. The start handler and the result handler both run on the main
        // thread.
        val disposable = commentObs.subscribeOn(viewModel.scheduler.io2())
                .observeOn(viewModel.scheduler.mainThread())
                .doOnSuccess(CommentsDeleteStartHandler(viewModel))
                .subscribe(CommentDeleteResultHandler(viewModel, videoUuid, videoStatus, this.commentUuid))
        // Tracked with the view model's other disposables.
        viewModel.disposables.add(disposable)
    }
}
