/*
 * Runs when the tag save is subscribed, putting the presenter's view into loading and hiding its
 * progress.
 */
package com.brilario.video.casetags

import io.reactivex.disposables.Disposable

class CaseTagsLoadingHandler(private val presenter: CaseTagsPresenter) : Function1<Disposable, Unit> {

    override fun invoke(p1: Disposable) {
        presenter.view?.showLoading()
        presenter.view?.hideProgress()
    }
}
