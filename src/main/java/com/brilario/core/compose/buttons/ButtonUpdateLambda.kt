package com.brilario.core.compose.buttons

import androidx.activity.r
import androidx.compose.runtime.h
import androidx.compose.ui.f

class ButtonUpdateLambda(
    val onClick: () -> Unit,
    val modifier: f,
    val changed: Int,
    val changed1: Int,
) : (h, Int) -> Unit {
    override fun invoke(composer: h, changedInvoke: Int) {
        // Re-invokes IconButton with the stored arguments; changed gets bit 0 set, and
        // changedInvoke is ignored.
        IconButton(onClick, modifier, composer, r.L0(changed or 1), changed1)
    }
}
