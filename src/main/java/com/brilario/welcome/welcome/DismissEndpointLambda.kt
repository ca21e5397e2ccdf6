/*
 * Menu-item click action that reports its fixed endpoint to onEndpointSelected, then sets expanded
 * to false, so the callback runs before the menu closes.
 */
package com.brilario.welcome.welcome

import androidx.compose.runtime.MutableState
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType

/**
 * Selects the endpoint and closes the endpoint selection menu.
 */
class DismissEndpointLambda(
    val onEndpointSelected : (EnvironmentType) -> Unit,
    val endpoint : EnvironmentType,
    val expanded : MutableState<Boolean>
): Function0<Unit> {
    override fun invoke() {
        onEndpointSelected(endpoint)
        expanded.value = false
    }
}
