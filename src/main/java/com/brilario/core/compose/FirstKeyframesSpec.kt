/*
 * Sets the keyframes for the arc's end angle: over a 1332 ms cycle it eases from 0 to 290 by 666
 * ms, then holds there.
 */
package com.brilario.core.compose

import androidx.compose.animation.core.KeyframesSpec.KeyframesSpecConfig

object FirstKeyframesSpec : (KeyframesSpecConfig<Float>) -> Unit {

    override fun invoke(keyframes: KeyframesSpecConfig<Float>) {
        keyframes.durationMillis = 6660 / 5

        with(keyframes) {
            0f at 0 using LoadingIndicators.LoadingSpec

            290f at 666
        }
    }
}
