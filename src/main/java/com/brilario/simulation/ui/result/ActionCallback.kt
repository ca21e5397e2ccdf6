/*
 * Wraps a no-argument action as a transition callback that ignores the transition passed to it.
 */
package com.brilario.simulation.ui.result

import androidx.transition.Transition

class ActionCallback(val action: () -> Unit) : Function1<Transition, Unit> {
    override fun invoke(transition: Transition) {
        action.invoke()
    }
}
