package com.brilario.welcome.welcome

import androidx.activity.r
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType
import kotlin.jvm.internal.Lambda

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
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * The flags argument of invoke is unused. The captured changedFlags, with bit 0 set (for
     * example 4 becomes 5), goes through r.L0 instead.
     */
    override fun invoke(composer: Composer, flags: Int) {
        WelcomePager(modifier, option, options, enabled,
            selectedText, onOptionSelected, onTextChange,
            composer, r.L0(changedFlags or 1), changedFlags2,
        )
    }
}
