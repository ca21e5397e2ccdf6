/*
 * Singleton () -> Unit whose invoke does nothing, usable as an empty action.
 */
package com.brilario.core.compose

object NoOpAction : () -> Unit {
  override fun invoke() = Unit
}
