package com.brilario.welcome.welcome

import androidx.compose.runtime.MutableState

/**
 * Closes the endpoint selection menu.
 */
class DismissMenuLambda(
    val expanded: MutableState<Boolean>
): Function0<Unit> {
    /**
     * Only closes the menu. Unlike DismissEndpointLambda, no endpoint is selected.
     */
    override fun invoke() {  expanded.value = false }
}
