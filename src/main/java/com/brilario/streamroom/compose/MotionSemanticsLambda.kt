/*
 * Semantics callback that passes its receiver, together with the measurer captured at
 * construction, to k0.a.
 */
package com.brilario.streamroom.compose

internal class MotionSemanticsLambda(
    private val measurer: androidx.constraintlayout.compose.h0
) : Function1<androidx.compose.ui.semantics.x, Unit> {
    override fun invoke(semantics: androidx.compose.ui.semantics.x) {
        androidx.constraintlayout.compose.k0.a(semantics, measurer)
    }
}
