/*
 * Singleton () -> Unit whose invoke does nothing, usable as an empty runnable.
 */
package com.brilario.core.compose

object NoOpRunnable : () -> Unit {
  override fun invoke() = Unit
}
