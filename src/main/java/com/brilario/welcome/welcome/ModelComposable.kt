package com.brilario.welcome.welcome

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brilario.welcome.welcome.model.WelcomeItem

/**
 * Draws PagerPage again with the captured arguments; the changed flags are kept but not needed
 * by the public call.
 */
class ModelComposable(
    val modifier: Modifier,
    val item: WelcomeItem,
    val changedFlags: Int,
    val changedFlags2: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        PagerPage(modifier, item)
    }
}
