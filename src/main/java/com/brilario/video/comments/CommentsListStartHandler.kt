/*
 * Posts Loading to commentsResult as soon as the list request is subscribed.
 */
package com.brilario.video.comments

import com.brilario.core.lifecycle.Result
import io.reactivex.disposables.Disposable

class CommentsListStartHandler(private val viewModel: CommentsViewModel) : Function1<Disposable, Unit> {

    override fun invoke(disposable: Disposable) = viewModel.commentsResult.postValue(Result.Loading())
}
