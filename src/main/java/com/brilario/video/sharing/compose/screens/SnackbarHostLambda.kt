package com.brilario.video.sharing.compose.screens

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.brilario.core.compose.Snackbar

/**
 * Renders each snackbar with the shared Snackbar composable. Beyond the data, every argument takes
 * its default.
 */
internal object SnackbarHostLambda : @Composable (SnackbarData) -> Unit {
    @Composable
    override fun invoke(data: SnackbarData) {
        Snackbar(data)
    }
}
