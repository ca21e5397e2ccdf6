package com.brilario.welcome.welcome

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Draws the "Delete endpoint" icon; Icons.Outlined.Clear builds its vector once and caches it.
 */
object ClearIconContent : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Icon(Icons.Outlined.Clear, "Delete endpoint")
  }
}

/**
 * Trailing button of the endpoint input: shows [ClearIconContent] and empties [textState] when
 * tapped.
 */
class ClearIconButtonContent(
    val textState: MutableState<String>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The click handler is keyed on textState alone. The same ClearTextAction is reused
        // until a different state object is passed in.
        val onClick = remember(textState) { ClearTextAction(textState) }
        IconButton(onClick = onClick, content = ComposableSingletons.deleteEndpointIcon)
    }
}
