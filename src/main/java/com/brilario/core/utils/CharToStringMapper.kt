/*
 * Wraps a Char into a one-character String, usable as a function.
 */
package com.brilario.core.utils

object CharToStringMapper : (Char) -> String {
  override fun invoke(character: Char) = character.toString()
}
