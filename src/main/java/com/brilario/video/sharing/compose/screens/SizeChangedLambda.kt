/*
 * Each time it is called, stores the width of the laid-out node, in pixels, into widthState.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class SizeChangedLambda(val widthState: MutableState<Int?>) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        widthState.value = coordinates.size.width
    }
}
