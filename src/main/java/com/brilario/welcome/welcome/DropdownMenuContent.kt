package com.brilario.welcome.welcome

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType

/**
 * Dropdown content for choosing an EnvironmentType. It shows selectedOption's name, then passes
 * the open/closed flag from expanded and the list of options to the scope's ExposedDropdownMenu.
 */
@OptIn(ExperimentalMaterialApi::class)
class DropdownMenuContent(
    val selectedOption: EnvironmentType,
    val expanded: MutableState<Boolean>,
    val options: List<EnvironmentType>,
    val onOptionSelected: (EnvironmentType) -> Unit,
    val changedFlags: Int,
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {

    @Composable
    override fun invoke(scope: ExposedDropdownMenuBoxScope) {
        val name = selectedOption.name
        // The field is read-only: the endpoint changes only through the menu below.
        OutlinedTextField(
            value = name,
            onValueChange = IgnoreStringLambda,
            readOnly = true,
            label = ComposableSingletons.selectedEndpointLabel,
            leadingIcon = ComposableSingletons.endpointSelectorIcon,
            trailingIcon = { EndpointSelectionIndicatorLambda(expanded)() },
            colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(),
        )
        // Reading expanded.value during composition means this content is composed again whenever
        // the flag changes.
        val isExpanded = expanded.value
        // DismissMenuLambda is rebuilt only when a different expanded instance arrives. Otherwise
        // the menu receives the same instance on every pass.
        val onDismiss = remember(expanded) { DismissMenuLambda(expanded) }
        with(scope) {
            ExposedDropdownMenu(
                expanded = isExpanded,
                onDismissRequest = onDismiss,
                content = { EndpointMenuContentLambda(options, onOptionSelected, expanded, changedFlags)(this) },
            )
        }
    }
}
