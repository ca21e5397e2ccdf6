/*
 * Turns either an already-loaded widget or a deep link into a call on the attached view. onAction
 * picks one of four view methods by widget subtype. onScreenId builds an API path from the deep
 * link and collects the repository flow on the default dispatcher through BffDataCollector. That
 * collector sends failures to the no-connection or the error coroutine, and passes successful
 * widgets back to onAction on the main dispatcher. The view field is set and cleared from outside,
 * and every view call is null-safe, so results that arrive after it is cleared do nothing.
 */
package com.brilario.bff.ui.container

import androidx.compose.animation.core.ErrorReporter
import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.fixQueryDelimiter
import com.brilario.core.firebase.EventLogger
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.bff.BffRepository
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.PlainToolbar
import com.brilario.domain.bff.model.SearchHeader
import com.brilario.domain.bff.model.SectionCollapsingToolbar
import com.brilario.domain.bff.model.SectionVerticalList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.i0
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BffContainerPresenter(
    private val repository: BffRepository,
    internal val dispatchers: CoroutineDispatchers
) {
    /**
     * The SupervisorJob keeps one failed child launch from cancelling the scope, so later requests
     * still run. Main is only the scope's default, and each launch here overrides it with the
     * default dispatcher.
     */
    private val context = SupervisorJob() + dispatchers.mainDispatcher
    val scope: CoroutineScope = CoroutineScope(context)

    var view: BffContainerView? = null

    private val emptyState = i0(0)
    /**
     * This single callback instance is what the view registers as its listener; because it is an
     * inner class, it reaches the view, scope and repository of this presenter.
     */
    val delegate = PresenterViewCallback()

    inner class PresenterViewCallback : BffContainerView.Listener {

        override fun onAction(bffData: BffWidget) {
            when (bffData) {
                //if data is already provided show the data
                is SectionCollapsingToolbar -> view?.showSection(bffData)
                is SectionVerticalList -> view?.showErrorScreen(bffData)
                is SearchHeader -> view?.showLayout(bffData)
                is PlainToolbar -> view?.showPage(bffData)
            }
        }

        //if data is not provided request to get it via deep link
        override fun onScreenId(deepLink: String) {
            scope.launch(dispatchers.defaultDispatcher) {
                val apiUrl = ("/bff/apps/generic/" + deepLink.substringAfter("generic/", deepLink)).fixQueryDelimiter()

                repository.getBffData(apiUrl)
                    .catch { cause ->
                        EventLogger.crashlytics?.recordException(cause)
                        ErrorReporter.report(cause.message, ", Data: null", false)
                        Timber.e(cause, "")
                        // An exception thrown upstream ends the collection, so the error path
                        // starts in a fresh launch with the bypass flag fixed to true.
                        scope.launch(dispatchers.defaultDispatcher) {
                            sendErrorCoroutine(true, this@BffContainerPresenter, deepLink)
                        }
                    }
                    .collect(BffDataCollector(deepLink))
            }
        }

        private inner class BffDataCollector(
            private val deepLink: String
        ) : FlowCollector<Either<Pair<ApiErrorCode, Boolean>, BffWidget>> {

            override suspend fun emit(value: Either<Pair<ApiErrorCode, Boolean>, BffWidget>) {
                when (value) {
                    is Either.Left -> {
                        // A Left carries an error code and a flag, and the flag is passed on
                        // unchanged to whichever follow-up coroutine runs.
                        val (errorCode, bypassLocalDbCache) = value.value
                        when (errorCode) {
                            ApiErrorCode.NO_INTERNET -> {
                                scope.launch(dispatchers.defaultDispatcher) {
                                    sendNoConnectionCoroutine(bypassLocalDbCache, this@BffContainerPresenter, deepLink)
                                }
                            }
                            else -> {
                                scope.launch(dispatchers.defaultDispatcher) {
                                    sendErrorCoroutine(bypassLocalDbCache, this@BffContainerPresenter, deepLink)
                                }
                            }
                        }
                    }
                    is Either.Right -> {
                        val bffData = i0.prepareWidget(value.value)
                        // Collection runs on the default dispatcher, but onAction drives fragment
                        // work in the view, so it is switched back to main.
                        withContext(dispatchers.mainDispatcher) {
                            onAction(bffData)
                        }

                    }
                }
            }
        }
    }
}
