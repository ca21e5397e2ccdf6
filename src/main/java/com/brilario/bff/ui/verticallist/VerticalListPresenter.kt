/*
 * Holds what the vertical list's fragment and delegate share: navigator, dispatchers, repository
 * and the attached view. Its scope's SupervisorJob keeps one failing child from cancelling the
 * others.
 */
package com.brilario.bff.ui.verticallist

import com.brilario.core.navigation.UrlNavigator
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.bff.BffRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

internal class VerticalListPresenter(
    val navigator: UrlNavigator,
    val apiService: CoroutineDispatchers,
    val bffRepository: BffRepository,
) {
    var view: VerticalListView? = null
    val coroutineContext: CoroutineContext = SupervisorJob() + apiService.mainDispatcher
    val coroutineScope = CoroutineScope(coroutineContext)
    /**
     * Created once per presenter, so the fragment and the adapter use the same listener.
     */
    val delegate: VerticalListDelegate = VerticalListDelegate(this)
}
