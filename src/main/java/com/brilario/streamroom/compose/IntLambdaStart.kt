/*
 * Identity width lambda, so the slide-in starts one full width to the right.
 */
package com.brilario.streamroom.compose

internal object IntLambdaStart : Function1<Int, Int> {
    override fun invoke(value: Int) = value
}
