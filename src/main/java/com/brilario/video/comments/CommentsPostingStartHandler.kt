/*
 * Posts Loading to commentPosted when a comment post is subscribed, before the result handler
 * runs.
 */
package com.brilario.video.comments

import com.brilario.core.lifecycle.Result
import io.reactivex.disposables.Disposable

class CommentsPostingStartHandler(private val viewModel: CommentsViewModel) : Function1<Disposable, Unit> {

    override fun invoke(disposable: Disposable) = viewModel.commentPosted.postValue(Result.Loading())
}
