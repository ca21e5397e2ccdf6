/*
 * Empty start action, passed as onStart by animateCollapse.
 */
package com.brilario.core.extensions

internal val NoOpStartAction: () -> Unit = { }
