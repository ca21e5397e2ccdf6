/*
 * Loads the next page of widgets for a pagination anchor and hands it to an adapter host.
 * Implementers supply updatePagination. The default updatePaginationResults fetches from the
 * repository and turns any failure into a single placeholder widget. It then switches to
 * api.mainDispatcher before calling updateItems on the host.
 */
package com.brilario.bff.ui.adapter

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.bff.BffRepository
import com.brilario.domain.bff.model.BffError
import com.brilario.domain.bff.model.BffNoConnection
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.PaginationAnchor
import kotlinx.coroutines.withContext

interface PaginationDelegate {

    fun updatePagination(request: PaginationAnchor)

    suspend fun updatePaginationResults(
        request: PaginationAnchor,
        repository: BffRepository,
        delegate: BffAdapterHost?,
        api: CoroutineDispatchers
    ) {
        // An anchor with a null url returns at once, without fetching or notifying the host.
        val url = request.url ?: return
        // Errors are shown as a single placeholder widget instead of the next page.
        val loadWidgets: List<BffWidget> = when (val result = repository.getPaginatedBffData(url)) {
            is Either.Right -> result.value.toMutableList()
            is Either.Left -> {
                when (result.value) {
                    // NO_INTERNET maps to the no-connection widget, and every other error code
                    // maps to the generic error widget.
                    ApiErrorCode.NO_INTERNET -> listOf(BffNoConnection())
                    else -> listOf(BffError())
                }
            }
        }

        withContext(api.mainDispatcher) {
            // With a null delegate the loaded widgets are dropped.
            delegate?.updateItems(loadWidgets, request)
        }
    }
}
