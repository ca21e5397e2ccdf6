package com.brilario.welcome.welcome

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Dropdown indicator of the endpoint selection.
 */
class EndpointSelectionIndicatorLambda(
    val expanded: MutableState<Boolean>
): @Composable () -> Unit {
    /**
     * The indicator is redrawn from expanded.value.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
    }

}
