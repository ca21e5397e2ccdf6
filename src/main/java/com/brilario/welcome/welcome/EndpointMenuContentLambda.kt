package com.brilario.welcome.welcome

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType

/**
 * EndpointMenuContent
 */
class EndpointMenuContentLambda(
    val endpoints : List<EnvironmentType>,
    val onEndpointSelected : (EnvironmentType) -> Unit,
    val expanded : MutableState<Boolean>,
    changed: Int
): @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        for (endpoint in endpoints) {
            // A handler is built on first composition, or when the selector, endpoint or
            // expanded state differs from the stored one. Otherwise the remembered instance is
            // reused, each endpoint keeping its own by position.
            val onClick = remember(onEndpointSelected, endpoint, expanded) {
                DismissEndpointLambda(
                    onEndpointSelected,
                    endpoint,
                    expanded
                )
            }
            DropdownMenuItem(onClick = onClick) {
                // Each row is labelled with endpoint.name.
                Text(endpoint.name)
            }
        }
    }

}
