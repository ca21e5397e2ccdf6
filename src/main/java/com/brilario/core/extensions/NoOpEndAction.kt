/*
 * Empty end action, passed as onEnd by animateExpand.
 */
package com.brilario.core.extensions

internal val NoOpEndAction: () -> Unit = { }
