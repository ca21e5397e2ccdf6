/*
 * Holds the comment screen's state as three LiveData streams, for listing, for posting or editing,
 * and for deleting. The start and result handlers post into them. Subscriptions are collected in
 * disposables and disposed when the view model is cleared.
 */
package com.brilario.video.comments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilario.core.lifecycle.Result
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.video.comments.repository.CommentsRepository
import com.brilario.video.comments.model.CommentListViewModel
import com.brilario.video.comments.model.CommentMapper
import com.brilario.video.comments.model.ItemToScrollTo
import io.reactivex.disposables.CompositeDisposable

class CommentsViewModel(
    val commentsRepository: CommentsRepository,
    val schedulerProvider: SchedulerProvider,
    val domainToViewModelMapper: CommentMapper
) : ViewModel() {
    val commentsResult = MutableLiveData<Result<CommentListViewModel>>()
    val commentPosted = MutableLiveData<Result<ItemToScrollTo>>()
    val commentDeleted = MutableLiveData<Result<Unit>>()
    /**
     * Public so callers can add each subscription here.
     */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
