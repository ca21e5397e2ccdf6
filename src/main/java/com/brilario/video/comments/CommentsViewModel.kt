package com.brilario.video.comments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilario.core.lifecycle.Result
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.video.comments.repository.CommentsRepository
import com.brilario.video.comments.model.CommentListViewModel
import com.brilario.video.comments.model.CommentMapper
import com.brilario.video.comments.model.ItemToScrollTo
import arrow.core.Either
import com.brilario.domain.video.comments.model.CommentModel
import com.brilario.domain.video.comments.model.CommentsContainerModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class CommentsViewModel(
    val commentsRepository: CommentsRepository,
    val schedulerProvider: SchedulerProvider,
    val domainToViewModelMapper: CommentMapper
) : ViewModel() {
    /**
     * Loading, success and error for each operation all arrive on these fields as Result values.
     */
    val commentsResult = MutableLiveData<Result<CommentListViewModel>>()
    val commentPosted = MutableLiveData<Result<ItemToScrollTo>>()
    val commentDeleted = MutableLiveData<Result<Unit>>()
    val disposables = CompositeDisposable()

    /**
     * Posts Loading, then the mapped list on commentsResult. reactTo, when given, is the comment
     * to scroll to once the list is shown.
     */
    fun fetchComments(videoUuid: String, reactTo: ItemToScrollTo?) {
        @Suppress("UNCHECKED_CAST")
        (commentsRepository.fetchComments(videoUuid) as Single<Either<Throwable, CommentsContainerModel>>)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .doOnSubscribe { CommentsListStartHandler(this)(it) }
            .subscribe { result -> CommentsListResultHandler(this, reactTo)(result) }
            .let { disposables.add(it) }
    }

    /**
     * A null parentUuid posts a top-level comment; otherwise a reply to that comment. The result
     * arrives on commentPosted.
     */
    fun postComment(videoUuid: String, videoStatus: String, commentUuid: String, text: String, parentUuid: String?) {
        @Suppress("UNCHECKED_CAST")
        (commentsRepository.postComment(videoUuid, commentUuid, text, parentUuid) as Single<Either<Throwable, CommentModel>>)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .doOnSubscribe { CommentsPostingStartHandler(this)(it) }
            .subscribe { result ->
                CommentPostResultHandler(this, videoUuid, videoStatus, commentUuid, parentUuid.orEmpty())(result)
            }
            .let { disposables.add(it) }
    }

    /**
     * Replaces the text of an existing comment. The result arrives on commentPosted, as a post's
     * does.
     */
    fun updateComment(videoUuid: String, videoStatus: String, commentUuid: String, text: String) {
        @Suppress("UNCHECKED_CAST")
        (commentsRepository.editComment(videoUuid, commentUuid, text) as Single<Either<Throwable, CommentModel>>)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .doOnSubscribe { CommentsUpdateStartHandler(this)(it) }
            .subscribe { result -> CommentUpdateResultHandler(this, videoUuid, videoStatus, commentUuid)(result) }
            .let { disposables.add(it) }
    }

    override fun onCleared() {
        // Stops every subscription held in disposables; a disposed CompositeDisposable also
        // disposes anything added later.
        disposables.dispose()
        super.onCleared()
    }

}
