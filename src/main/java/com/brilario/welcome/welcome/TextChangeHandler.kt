/*
 * Filters each edit by option before storing it in the shared text state; options besides COMMIT
 * and FREETEXT discard every edit, leaving the field unchanged.
 */
package com.brilario.welcome.welcome

import androidx.compose.runtime.MutableState
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType
import kotlin.jvm.internal.Lambda

class TextChangeHandler(
    val option: EnvironmentType,
    val textState: MutableState<String>,
) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(text: String) {
        val state = textState
        when (option) {
            EnvironmentType.COMMIT -> {
                // Commit input is capped at seven characters
                if (text.length <= 7) {
                    // Length is checked before stripping, so an eight-character edit is dropped
                    // whole.
                    state.value = nonHexRegex.replace(text, "")
                }
            }
            EnvironmentType.FREETEXT -> {
                state.value = nonAlphanumericRegex.replace(text, "")
            }
            else -> {}
        }
    }
}
