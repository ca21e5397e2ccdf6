package com.brilario.core.compose.utils

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

// Lays the measured content out in a square whose side is its larger dimension
val CenteredLayout: MeasureScope.(Measurable, Constraints) -> MeasureResult = { measurable, constraints ->
    val placeable = measurable.measure(constraints)

    val width = placeable.width
    val height = placeable.height

    val squareSize = max(width, height)

    layout(squareSize, squareSize) {
        val x = (squareSize - width) / 2
        val y = (squareSize - height) / 2
        // placeRelative mirrors the horizontal offset in right-to-left layouts. Each offset is
        // truncated by integer division.
        placeable.placeRelative(x, y)
    }
}
