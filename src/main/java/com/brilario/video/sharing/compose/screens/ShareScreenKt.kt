/*
 * Composable lambdas for the sharing screen: the preview body and a per-snackbar renderer
 * delegating to SnackbarHostLambda.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

private val bodyContent: @Composable () -> Unit = { BodyLambda() }

internal val snackbarContent: @Composable (SnackbarData) -> Unit = { SnackbarHostLambda(it) }
