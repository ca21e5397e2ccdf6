/*
 * A single shared no-argument function that does nothing and returns Unit.
 */
package com.brilario.library

object UnitFunction : (() -> Unit) {
    override fun invoke() = Unit
}
