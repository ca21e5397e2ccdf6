/*
 * Turns the header view's listener callbacks into presenter work: navigation goes to the
 * presenter's navigator and is logged as a deep link, and pagination runs as a coroutine on the
 * presenter's scope with its repository, view and dispatchers.
 */
package com.brilario.bff.ui.collapsingheader

import com.brilario.core.firebase.EventLogger
import com.brilario.core.firebase.FirebaseEvent
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.domain.bff.model.PaginationAnchor
import kotlinx.coroutines.launch

class CollapsingHeaderDelegate(val presenter: CollapsingHeaderPresenter) : CollapsingHeaderView.Listener {
    override fun navigate(
        url: String, navigationType: BffNavigationType, bffDataType: BffDataType,
    ) {
        presenter.navigator.openUrl(url, navigationType, bffDataType)
        EventLogger.logEvent(FirebaseEvent.DEEPLINK)
    }

    override fun updatePagination(paginationAnchor: PaginationAnchor) {
        // Runs on the default dispatcher instead of the scope's main one, and stops when the
        // fragment cancels the scope's children in onDestroyView.
        presenter.scope.launch(presenter.api.defaultDispatcher) {
            updatePaginationResults(paginationAnchor, presenter.repository, presenter.view, presenter.api)
        }
    }
}
