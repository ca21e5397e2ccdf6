/*
 * RxJava Action picked by code: 1 calls count on the BFF local store's dao, while 0, 2 and any
 * other code only show a message on an attached view.
 */
package com.brilario.profile.debug

import io.reactivex.functions.Action

class DropDatabaseAction(private val presenter: DebugPresenter, private val action: Int) : Action {
    override fun run() {
        when (action) {
            0 -> presenter.view?.showMessage("Resume DB dropped")
            1 -> presenter.bffRepository.localStore.dao.count()
            2 -> presenter.view?.showMessage("User DB dropped")
            else -> presenter.view?.showMessage("User DB dropped")
        }
    }
}
