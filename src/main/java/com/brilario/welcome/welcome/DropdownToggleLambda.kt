/*
 * Expansion-change handler that ignores its Boolean and flips expandedState on each call.
 */
package com.brilario.welcome.welcome

import androidx.compose.runtime.MutableState

class DropdownToggleLambda(
    val expandedState: MutableState<Boolean>
) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) { expandedState.value = !expandedState.value}

}
