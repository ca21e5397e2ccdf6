/*
 * Passes each validity flag to the attached view as the confirm button's enabled state.
 */
package com.brilario.profile.edit.name

import io.reactivex.functions.Consumer

private class TextChangesConsumer(val presenter: EditNamePresenter) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        presenter.view?.confirmButtonEnabled(t)
    }
}
