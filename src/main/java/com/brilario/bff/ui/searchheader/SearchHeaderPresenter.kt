package com.brilario.bff.ui.searchheader

import android.net.Uri
import arrow.core.Either
import com.brilario.core.navigation.UrlNavigator
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.bff.BffRepository
import com.brilario.domain.bff.model.BffWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.i0
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.domain.bff.model.CountBadge
import com.brilario.domain.bff.model.PaginationAnchor

internal class SearchHeaderPresenter(
    val navigator: UrlNavigator,
    val apiService: CoroutineDispatchers,
    val bffRepository: BffRepository,
) {
    var job: Job? = null
    var view: SearchHeaderView? = null
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the whole scope, so later
     * launches still run on the main dispatcher.
     */
    val coroutineContext: CoroutineContext = SupervisorJob() + apiService.mainDispatcher

    val coroutineScope = CoroutineScope(coroutineContext)

    val mutex = i0(0)

    val listener = SearchHeaderDelegate(this)

    fun showSearchResults(items: List<BffWidget>?) {
        // Results are handed over on the main dispatcher; if view is null by then, they are
        // dropped.
        coroutineScope.launch(apiService.mainDispatcher) {
            view?.showResults(items)
        }
    }

    /**
     * Searches the header's url for [query], sent under the header's query key. A newer query
     * cancels the search still running, and a blank one clears the results. A failed search is
     * reported to the view with the query.
     */
    fun onSearchQueryChange(query: String) {
        job?.cancel()
        val view = view ?: return
        if (query.isBlank()) {
            showSearchResults(emptyList())
            return
        }
        // The view hands out the header's url as its previous query and its query key as its
        // search hint.
        val url = Uri.parse(view.getPreviousQuery()).buildUpon()
            .appendQueryParameter(view.getSearchHint(), query)
            .build()
            .toString()
        job = coroutineScope.launch(apiService.defaultDispatcher) {
            when (val result = bffRepository.getPaginatedBffData(url)) {
                is Either.Right -> showSearchResults(result.value)
                is Either.Left -> withContext(apiService.mainDispatcher) { view.showError(query) }
            }
        }
    }

    /** The header's back arrow. */
    fun onLeftButtonClicked() {
        listener.onBackClicked()
    }

    /** Opens the url of the header's additional button. */
    fun onItemSelected(url: String) {
        navigator.openUrl(url)
    }
}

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
