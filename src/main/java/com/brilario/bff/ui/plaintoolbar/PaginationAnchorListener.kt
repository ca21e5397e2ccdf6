/*
 * Launches updatePaginationResults for each anchor in the presenter's scope on its default
 * dispatcher, passing the presenter's repository, current view and dispatchers.
 */
package com.brilario.bff.ui.plaintoolbar

import com.brilario.bff.ui.adapter.PaginationDelegate
import com.brilario.domain.bff.model.PaginationAnchor
import kotlinx.coroutines.launch

class PaginationAnchorListener(private val presenter: PlainToolbarPresenter) : PaginationDelegate {
    override fun updatePagination(paginationAnchor: PaginationAnchor) {
        with(presenter) {
            scope.launch(api.defaultDispatcher) {
                updatePaginationResults(paginationAnchor, dataSource, view, api)
            }
        }
    }
}
