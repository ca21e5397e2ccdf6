package com.brilario.welcome.welcome

import androidx.compose.material.e2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ClearIconContent(
    val textState: MutableState<String>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Same skip rule as the label: when flags and 11 is 2 and the composer is skipping, the
        // icon is left as it was.
        if (flags and 11 != 2 || !composer.skipping) {
            // The click handler is keyed on textState alone. The same ClearTextAction is reused
            // until a different state object is passed in.
            composer.startReplaceableGroup(1157296644)
            val state = textState
            val changed = composer.changed(state)
            val cached = composer.rememberedValue()
            val next = if (changed || cached === Composer.Empty) {
                ClearTextAction(state).also { composer.updateRememberedValue(it) }
            } else cached
            composer.endReplaceableGroup()
            e2.a(
                next as () -> Unit,
                null,
                false,
                null,
                ComposableSingletons.ClearIconLambda,
                composer,
                24576,
                14,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
