/*
 * Hides the checkable info panel, deactivates its toggle, then runs the optional onDone callback
 * after the hide call returns.
 */
package com.brilario.core.views

import com.brilario.core.extensions.hide

class CheckableHideAction(
    private val view: CheckableInfoView,
    private val onDone: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        view.binding.checkableViewInfo
            .hide()
            .also { view.binding.checkableViewInfoToggle.isActivated = false }

        onDone?.invoke()
    }
}
