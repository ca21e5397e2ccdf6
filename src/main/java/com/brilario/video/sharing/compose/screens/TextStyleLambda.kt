/*
 * A composable with no parameters that holds a single SnackbarHostState, style, so SnackBarHost
 * can fill a slot that takes a content lambda.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

class TextStyleLambda(
    val style: SnackbarHostState,
    @JvmField val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the captured style reaches SnackBarHost.
        com.brilario.video.sharing.compose.screens.SnackBarHost(this.style)
    }
}
