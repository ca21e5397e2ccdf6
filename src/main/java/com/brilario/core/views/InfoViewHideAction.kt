package com.brilario.core.views

import com.brilario.core.extensions.hide

/**
 * Hides the panel and deactivates the button, then invokes onDone if one was given.
 */
class InfoViewHideAction(
    private val view: InfoView,
    private val onDone: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        view.binding.viewInfo
            .hide()
            .also { view.binding.actionView.isActivated = false }

        onDone?.invoke()
    }
}
