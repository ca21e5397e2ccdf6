package com.brilario.welcome.welcome

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType

/**
 * Draws WelcomePager again with the captured arguments; the changed flags are kept but not needed
 * by the public call.
 */
class SelectorComposable(
    val modifier: Modifier,
    val option: EnvironmentType,
    val options: List<EnvironmentType>,
    val enabled: Boolean,
    val selectedText: String,
    val onOptionSelected: (EnvironmentType) -> Unit,
    val onTextChange: (String) -> Unit,
    val changedFlags: Int,
    val changedFlags2: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        WelcomePager(modifier, option, options, enabled,
            selectedText, onOptionSelected, onTextChange,
        )
    }
}
