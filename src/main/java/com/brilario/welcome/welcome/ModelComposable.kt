package com.brilario.welcome.welcome

import androidx.activity.r
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brilario.welcome.welcome.model.WelcomeItem
import kotlin.jvm.internal.Lambda

class ModelComposable(
    val modifier: Modifier,
    val item: WelcomeItem,
    val changedFlags: Int,
    val changedFlags2: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // As with the selector, the incoming flags are ignored and changedFlags with bit 0 set is
        // passed on.
        PagerPage(modifier, item, composer, r.L0(changedFlags or 1), changedFlags2)
    }
}
