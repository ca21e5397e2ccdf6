/*
 * A do-nothing callback for dialog actions that need no effect.
 */
package com.brilario.profile

object EmptyCallback : () -> Unit {

  override operator fun invoke() {
    // no - op
  }
}
