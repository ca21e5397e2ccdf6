/*
 * RxJava Action whose run does the step picked by the code: 0 deletes every file the presenter's
 * asset provider lists, while other codes only show a message on an attached view.
 */
package com.brilario.profile.debug

import io.reactivex.functions.Action

class DeleteCacheAction(private val presenter: DebugPresenter, private val action: Int) : Action {
    override fun run() {
        when (action) {
            0 -> {
                val assetFileStore = presenter.assetProvider
                for (name in assetFileStore.listFileNames()) {
                    assetFileStore.deleteFile(name)
                }
            }
            1 -> presenter.view?.showMessage("BFF Cached JSON deleted")
            else -> presenter.view?.showMessage("Asset DB dropped")
        }
    }
}
