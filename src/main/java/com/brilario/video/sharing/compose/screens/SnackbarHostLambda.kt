package com.brilario.video.sharing.compose.screens

import androidx.compose.material.y4
import androidx.compose.runtime.h
import com.brilario.core.compose.Snackbar

/**
 * Renders each snackbar with the shared Snackbar composable. Beyond the data and composer, every
 * argument is null or zero.
 */
internal object SnackbarHostLambda : Function3<y4, h, Int, Unit> {
    override fun invoke(
        data: y4,
        composer: h,
        changed: Int,
    ) {
        Snackbar(
            data,
            null,
            0,
            null,
            0L,
            0L,
            0f,
            composer,
            8,
            126,
        )
    }
}
