/*
 * Empties the shared text state, so the field bound to it shows nothing.
 */
package com.brilario.welcome.welcome

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ClearTextAction(
    val textState: MutableState<String>,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        textState.value = ""
    }
}
