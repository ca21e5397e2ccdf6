package com.brilario.bff.ui.searchheader

import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.domain.bff.model.CountBadge
import com.brilario.domain.bff.model.PaginationAnchor
import kotlinx.coroutines.launch

/**
 * The search header's listener: the fragment and its adapters report to it, and it works through
 * the [presenter].
 */
internal class SearchHeaderDelegate(
    private val presenter: SearchHeaderPresenter,
) : SearchHeaderView.Listener {

    override fun updatePagination(request: PaginationAnchor) {
        // The fetch runs on the default dispatcher; presenter.view is read when the coroutine
        // starts.
        presenter.coroutineScope.launch(presenter.apiService.defaultDispatcher) {
            updatePaginationResults(
                request,
                presenter.bffRepository,
                presenter.view,
                presenter.apiService,
            )
        }
    }

    /**
     * The search header's layout has no badge view, so a count badge has nothing to show.
     */
    override fun onItemSelected(item: CountBadge) = Unit

    override fun onNavigate(
        url: String,
        navigationType: BffNavigationType,
        dataType: BffDataType,
        description: String,
    ) {
        presenter.navigator.openUrl(url, navigationType, dataType, description)
    }

    /**
     * Stops the search still running; results already shown stay as they are.
     */
    override fun onClose() {
        presenter.job?.cancel()
    }

    /**
     * Going back from the search clears the query.
     */
    override fun onBackClicked() {
        presenter.view?.clearQuery()
    }
}
