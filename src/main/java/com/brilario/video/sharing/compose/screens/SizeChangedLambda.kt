package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.q
import androidx.compose.ui.unit.j

class SizeChangedLambda(val widthState: MutableState<Int?>) : Function1<q, Unit> {
    override fun invoke(coordinates: q) {
        // This overwrites the state on every call, so readers see only the latest reported value.
        widthState.value = j.b(coordinates.a())
    }
}
