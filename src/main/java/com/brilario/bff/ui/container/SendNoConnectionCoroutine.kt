/*
 * Reports a lost connection for screen id as the no-internet message or as a full no-connection
 * screen, mirroring sendErrorCoroutine and switching to the main dispatcher only for the view's
 * show calls.
 */
package com.brilario.bff.ui.container

import com.brilario.R
import com.brilario.core.navigation.bff.model.BffNavigationType
import kotlinx.coroutines.i0
import kotlinx.coroutines.withContext

// Shows the missing connection as a message, or builds a no-connection screen and shows that instead.
internal suspend fun sendNoConnectionCoroutine(
    showNoConnection: Boolean,
    presenter: BffContainerPresenter,
    id: String
) {
    if (showNoConnection) {
        withContext(presenter.dispatchers.main) {
            presenter.view?.showErrorMessage(R.string.no_internet_connection)
        }
    } else {
        // Read on the caller's context before the switch to main, and null when no view is
        // attached.
        val previousId = presenter.view?.screenId
        val navigationType = presenter.view?.navigationType ?: BffNavigationType.NEW_SCREEN
        val screen =
            i0.noConnectionScreen(id, previousId, navigationType)

        withContext(presenter.dispatchers.main) {
            presenter.view?.showErrorScreen(screen)
        }
    }
}
