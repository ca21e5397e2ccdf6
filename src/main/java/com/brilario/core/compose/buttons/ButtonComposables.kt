package com.brilario.core.compose.buttons

import androidx.compose.runtime.Composable

/**
 * Top-level vals, so each is set once, when the file initialises.
 */
val helpIconContent: @Composable () -> Unit = { HelpIconContent() }

private val fullButtonContent: @Composable () -> Unit = { FullButtonContent() }
