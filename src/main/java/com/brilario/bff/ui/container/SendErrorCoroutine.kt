/*
 * Reports a failure for screen id either as the generic error message or as a full error screen,
 * calling the view's show methods only inside the main dispatcher.
 */
package com.brilario.bff.ui.container

import com.brilario.R
import com.brilario.core.navigation.bff.model.BffNavigationType
import kotlinx.coroutines.i0
import kotlinx.coroutines.withContext

// Shows the generic error as a message, or builds an error screen and shows that instead.
internal suspend fun sendErrorCoroutine(
    showGenericError: Boolean,
    presenter: BffContainerPresenter,
    id: String
) {
    if (showGenericError) {
        withContext(presenter.dispatchers.main) {
            presenter.view?.showErrorMessage(R.string.generic_error)
        }
    } else {
        val previousId = presenter.view?.screenId
        // With no view attached, previousId is null and the type falls back to NEW_SCREEN.
        val navigationType = presenter.view?.navigationType ?: BffNavigationType.NEW_SCREEN
        val screen = i0.errorScreen(id, previousId, navigationType)

        withContext(presenter.dispatchers.main) {
            presenter.view?.showErrorScreen(screen)
        }
    }
}
