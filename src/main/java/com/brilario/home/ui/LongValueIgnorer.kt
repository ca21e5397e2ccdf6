/*
 * A (Long) -> Unit function that ignores its argument, with NO_OP as its shared instance.
 */
package com.brilario.home.ui

internal class LongValueIgnorer : (Long) -> Unit {
    companion object {
        @JvmField
        val NO_OP = LongValueIgnorer()
    }

    override fun invoke(value: Long) = Unit
}
