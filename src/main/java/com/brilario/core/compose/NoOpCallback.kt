/*
 * Singleton () -> Unit whose invoke does nothing, usable as an empty callback.
 */
package com.brilario.core.compose

object NoOpCallback : () -> Unit {
  override fun invoke() = Unit
}
