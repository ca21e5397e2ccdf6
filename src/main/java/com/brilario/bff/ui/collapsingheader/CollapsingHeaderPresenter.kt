/*
 * Holds what the fragment and its delegate share: the URL navigator, dispatchers, repository, a
 * coroutine scope and the attached view. The delegate is built with this presenter, and the
 * fragment sets and clears view.
 */
package com.brilario.bff.ui.collapsingheader

import androidx.annotation.VisibleForTesting
import com.brilario.core.navigation.UrlNavigator
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.bff.BffRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class CollapsingHeaderPresenter(@get:VisibleForTesting internal val navigator: UrlNavigator,
    @get:VisibleForTesting internal val api: CoroutineDispatchers,
    @get:VisibleForTesting internal val repository: BffRepository) {

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the main dispatcher is
     * the scope's default.
     */
    val coroutineContext: CoroutineContext = SupervisorJob() + api.mainDispatcher

    @get:VisibleForTesting
    internal val scope = CoroutineScope(coroutineContext)

    @get:VisibleForTesting
    internal val delegate = CollapsingHeaderDelegate(this)

    var view: CollapsingHeaderView? = null
}
