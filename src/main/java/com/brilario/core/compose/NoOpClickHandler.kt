/*
 * Singleton () -> Unit whose invoke does nothing, usable as an empty click handler.
 */
package com.brilario.core.compose

object NoOpClickHandler : () -> Unit {
  override fun invoke() = Unit
}
