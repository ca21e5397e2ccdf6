/*
 * When an update starts, shows loading and locks input on the attached view, ignoring the emitted
 * value.
 */
package com.brilario.profile.edit.name

import io.reactivex.functions.Consumer

private class UpdateNameStartConsumer(val presenter: EditNamePresenter) : Consumer<Any?> {
    override fun accept(t: Any?) {
        presenter.view?.let {
            presenter.view!!.showloading()
            presenter.view!!.lockViews()
        }
    }
}
