/*
 * Holds a lambda that takes two ints and does nothing.
 */
package com.brilario.core.extensions

private val IntPairNoOpAction: (Int, Int) -> Unit = { _, _ -> }
