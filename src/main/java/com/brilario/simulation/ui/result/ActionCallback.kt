package com.brilario.simulation.ui.result

import androidx.transition.k

/**
 * Adapts a plain action to a one-argument function; the argument is ignored.
 */
class ActionCallback(val action: () -> Unit) : Function1<k, Unit> {
    override fun invoke(transition: k) {
        action.invoke()
    }
}
