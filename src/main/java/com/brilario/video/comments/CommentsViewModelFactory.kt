/*
 * Supplies CommentsViewModel through the shared ViewModelFactory base, passing the repository,
 * scheduler provider and mapper straight into the constructor; each createViewModel call builds a
 * new instance.
 */
package com.brilario.video.comments

import androidx.lifecycle.ViewModel
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.viewmodel.ViewModelFactory
import com.brilario.domain.video.comments.repository.CommentsRepository
import com.brilario.video.comments.model.CommentMapper

class CommentsViewModelFactory(
    private val commentsRepository: CommentsRepository,
    private val scheduler: SchedulerProvider,
    private val mapper: CommentMapper
) : ViewModelFactory<CommentsViewModel>() {

    override fun createViewModel(): CommentsViewModel = CommentsViewModel(commentsRepository, scheduler, mapper)

}
