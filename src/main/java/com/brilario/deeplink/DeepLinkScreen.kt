package com.brilario.deeplink

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * What DeepLinkActivity shows while it processes a link: a blank screen, as the activity closes
 * as soon as the link is handed on.
 */
object DeepLinkScreen {
    val content: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
    }
}
