/*
 * Holds a parameterless lambda that does nothing when called.
 */
package com.brilario.core.extensions

private val NoOpAction2: () -> Unit = {  }
