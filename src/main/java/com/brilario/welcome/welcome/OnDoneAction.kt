/*
 * Reports the field's current text to onValueChange when the keyboard's done action fires; typing
 * alone updates only the local state.
 */
package com.brilario.welcome.welcome

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class OnDoneAction(
    val onValueChange: (String) -> Unit,
    val textState: MutableState<String>,
) : Lambda<Unit>(1), Function1<KeyboardActionScope, Unit> {

    override fun invoke(scope: KeyboardActionScope) {
        onValueChange(textState.value)
    }
}
