/*
 * Identity width lambda, so the slide-out ends one full width to the right.
 */
package com.brilario.streamroom.compose

internal object IntLambdaEnd : Function1<Int, Int> {
    override fun invoke(value: Int) = value
}
