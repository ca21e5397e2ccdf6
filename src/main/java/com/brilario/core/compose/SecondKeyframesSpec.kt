/*
 * Sets the keyframes for the arc's start angle: over a 1332 ms cycle it holds at 0 until 666 ms,
 * then eases to 290 by the cycle's end.
 */
package com.brilario.core.compose

import androidx.compose.animation.core.KeyframesSpec.KeyframesSpecConfig

object SecondKeyframesSpec : (KeyframesSpecConfig<Float>) -> Unit {

    override fun invoke(keyframes: KeyframesSpecConfig<Float>) {
        keyframes.durationMillis = 6660 / 5

        with(keyframes) {
            0f at 666 using LoadingIndicators.LoadingSpec

            290f at keyframes.durationMillis
        }
    }
}
