/*
 * Posts Loading to commentDeleted as soon as a delete is subscribed, before any result arrives.
 */
package com.brilario.video.comments

import com.brilario.core.lifecycle.Result
import io.reactivex.disposables.Disposable

class CommentsDeleteStartHandler(private val viewModel: CommentsViewModel) : Function1<Disposable, Unit> {

    override fun invoke(disposable: Disposable) = viewModel.commentDeleted.postValue(Result.Loading())
}
