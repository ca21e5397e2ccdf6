/*
 * Posts Loading to commentPosted, the same LiveData used for posting, when an edit is subscribed.
 */
package com.brilario.video.comments

import com.brilario.core.lifecycle.Result
import io.reactivex.disposables.Disposable

class CommentsUpdateStartHandler(private val viewModel: CommentsViewModel) : Function1<Disposable, Unit> {

    override fun invoke(disposable: Disposable) = viewModel.commentPosted.postValue(Result.Loading())
}
