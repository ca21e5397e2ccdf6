/*
 * Holds the screen's repository, dispatchers and view, plus a main-dispatcher scope with its own
 * Job, so cancelling its children leaves it usable.
 */
package com.brilario.bff.ui.plaintoolbar

import com.brilario.core.navigation.UrlNavigator
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.bff.BffRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class PlainToolbarPresenter(
    navigator: UrlNavigator,
    val api: CoroutineDispatchers,
    val dataSource: BffRepository
) {
    var view: PlainToolbarView? = null
    val context: CoroutineContext = Job() + api.mainDispatcher
    val scope = CoroutineScope(context)
    val delegate = PaginationAnchorListener(this)
}
