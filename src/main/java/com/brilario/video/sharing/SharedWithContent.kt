/*
 * Binds the sharing screen to its view model: it collects the view state as Compose state and
 * routes each screen action back to a view model method.
 */
package com.brilario.video.sharing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.brilario.video.sharing.compose.screens.SharedWithScreen

@Composable
fun SharedWithContent(viewModel: SharedWithViewModel) {
    val viewState = viewModel.viewState.collectAsState()

    SharedWithScreen(
            viewState = viewState,
            onNavigationClick = viewModel::onNavigationClick,
            onRemoveClick = viewModel::removeUser,
            onPermissionSelected = viewModel::onPermissionSelected,
            onErrorRetryClick = viewModel::onRetryClicked
    )
}
