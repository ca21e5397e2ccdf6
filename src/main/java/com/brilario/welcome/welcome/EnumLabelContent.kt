package com.brilario.welcome.welcome

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType

/**
 * Label of the endpoint input: the option's name, drawn again only when the option changes.
 */
class EnumLabelContent(
    val option: EnvironmentType,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(option.name)
    }
}
