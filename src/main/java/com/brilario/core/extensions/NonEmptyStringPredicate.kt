/*
 * A function object that returns true for any string of one or more characters, whitespace
 * included.
 */
package com.brilario.core.extensions

object NonEmptyStringPredicate : (String) -> Boolean {
    override fun invoke(input: String) = input.isNotEmpty()
}
