package com.brilario.core.compose.buttons

/**
 * Top-level vals, so each c(...) call runs once, when the file initialises.
 */
val helpIconContent: androidx.compose.runtime.internal.a =
    androidx.compose.runtime.internal.b.c(431434996, HelpIconContent, false)

private val fullButtonContent =
    androidx.compose.runtime.internal.b.c(-680919768, FullButtonContent, false)
