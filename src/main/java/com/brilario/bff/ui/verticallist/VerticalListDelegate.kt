/*
 * Routes the vertical list's events through its presenter. Navigation opens the url and ends the
 * deeplink analytics event, and pagination fetches on the default dispatcher and hands the result
 * to the current view. Section actions run a clear, undo and confirm flow for child highlights.
 * Clearing keeps the previous list in the adapter's cachedItems so undo can restore it, then
 * starts the mark-all-as-read request. Confirming resumes the navigation held by the BffActivity.
 */
package com.brilario.bff.ui.verticallist

import androidx.compose.animation.o
import com.brilario.bff.BffActivity
import com.brilario.bff.ui.actions.ChildrenHighlightAction
import com.brilario.bff.ui.actions.MarkAllAsReadContinuation
import com.brilario.core.firebase.EventLogger
import com.brilario.core.firebase.FirebaseEvent
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.data.bff.BffRepository
import com.brilario.domain.bff.model.ContentTile
import com.brilario.domain.bff.model.PaginationAnchor
import com.brilario.domain.bff.model.SectionAction
import kotlinx.coroutines.launch
import timber.log.Timber

internal class VerticalListDelegate(
    private val presenter: VerticalListPresenter,
) : VerticalListView.Listener {
    override fun navigate(url: String, navigationType: BffNavigationType, bffDataType: BffDataType) {
        presenter.navigator.openUrl(url, navigationType, bffDataType)
        EventLogger.endAnalyticsEvent(FirebaseEvent.DEEPLINK)
    }

    override fun updatePagination(paginationAnchor: PaginationAnchor) {
        // presenter.view is read when the coroutine body runs, so a view detached by then is
        // passed as null.
        presenter.coroutineScope.launch(presenter.apiService.defaultDispatcher) {
            updatePaginationResults(
                paginationAnchor,
                presenter.bffRepository,
                presenter.view,
                presenter.apiService,
            )
        }
    }

    override fun getRepository(): BffRepository = presenter.bffRepository

    override fun dispatchAction(secondaryAction: SectionAction) {
        // The action string is compared with each enum constant's toString(); an unmatched action
        // does nothing.
        when (secondaryAction.onClickAction) {
            ChildrenHighlightAction.CLEAR_CHILDREN_HIGHLIGHTED.toString() -> {
                val request = secondaryAction.onClickRequest
                if (request != null) {
                    currentAdapter()?.also {
                        // The list is saved before it is blanked, so UNDO can put it back. A
                        // second clear caches the already cleared list.
                        it.cachedItems = it.bffList
                        it.bffList =
                            it.bffList.map { widget ->
                                when (widget) {
                                    is ContentTile -> {
                                        // Only ContentTile widgets lose their child items; every
                                        // other widget is kept unchanged.
                                        widget.copy(items = null)
                                    }
                                    else -> widget
                                }
                            }
                        it.notifyDataSetChanged()
                    }
                    // No dispatcher is given, so this runs on the scope's main dispatcher, after
                    // the adapter already shows the cleared list.
                    presenter.coroutineScope.launch {
                        MarkAllAsReadContinuation(this@VerticalListDelegate, request).markAllAsRead()
                    }
                } else {
                    // Without a request, the list is not touched and the case is only logged.
                    EventLogger.crashlytics?.let {
                        o.recordException("Mark all as read: onClickRequest is null", it)
                    }
                    EventLogger.logNonFatal("Mark all as read: onClickRequest is null", false)
                    Timber.e("Mark all as read: onClickRequest is null")
                }
            }
            ChildrenHighlightAction.UNDO_CLEAR_CHILDREN_HIGHLIGHTED.toString() -> {
                // Undo applies only if a clear has cached a list. The cache is kept afterwards, so
                // repeating undo reapplies the same list.
                currentAdapter()?.cachedItems?.let {
                    currentAdapter()?.bffList = it
                    currentAdapter()?.notifyDataSetChanged()
                }
            }
            ChildrenHighlightAction.CONFIRM_CLEAR_CHILDREN_HIGHLIGHTED.toString() -> {
                // Nothing happens unless the adapter's fragment is hosted by a BffActivity.
                val activity = currentAdapter()?.fragment?.activity as? BffActivity
                activity?.apply {
                    delegate?.onNavigate(navigationModel)
                    // pendingNavigation is reset only for bottom navigation, while paused is
                    // cleared in every case.
                    if (navigationModel.bffNavigationType == BffNavigationType.BOTTOM_NAVIGATION) {
                        pendingNavigation = false
                    }
                    paused = false
                }
            }
        }
    }

    /**
     * Returns null once onDestroyView has detached the view.
     */
    fun currentAdapter() = presenter.view?.getAdapter()
}
