package com.brilario.bff.ui.searchheader

import com.brilario.core.navigation.UrlNavigator
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.bff.BffRepository
import com.brilario.domain.bff.model.BffWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.i0
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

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
}
