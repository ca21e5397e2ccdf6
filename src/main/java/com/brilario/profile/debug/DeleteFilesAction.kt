/*
 * RxJava Action whose code picks the work: 0 shows a message, 1 clears the user repository cache,
 * and other codes clear both library stores.
 */
package com.brilario.profile.debug

import io.reactivex.Completable
import io.reactivex.functions.Action

class DeleteFilesAction(private val presenter: DebugPresenter, private val action: Int) : Action {
    override fun run() {
        when (action) {
            0 -> presenter.view?.showMessage("Asset files deleted")
            1 -> presenter.userRepository.clearCache()
            else -> {
                val libraryStore = presenter.libraryStore
                // The Completable is created and subscribed here.
                Completable.fromAction { libraryStore.clear() }.subscribe()
                presenter.libraryLocalSource.clearAll()
            }
        }
    }
}
