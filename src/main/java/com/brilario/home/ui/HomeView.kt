/*
 * Contract for a lifecycle-owning home screen that can be switched between loading, error, empty,
 * tile-list and progress (value out of maxValue) states. The nested Listener carries calls the
 * other way: tile clicks and retries, network and paged-tile results, loading changes, the four
 * invitation responses and the notify toggle.
 */
package com.brilario.home.ui

import androidx.lifecycle.LifecycleOwner
import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.domain.video.model.InvitationModel

interface HomeView : LifecycleOwner {
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun showEmptyState()
    fun showHomeItems(homeItems: List<HomeTileModel>)
    fun showProgress(value: Int, maxValue: Int)

    interface Listener {
        fun onTileClicked(tile: HomeTileModel)
        fun onRetry()
        fun onNetworkResponse(error: ApiErrorCode?)
        fun onTilesPageLoaded(tiles: List<HomeTileModel>, offset: Int, maxCount: Int)
        fun showForbiddenError(errorCode: Int)
        fun reload()
        fun showTiles(homeTiles: List<HomeTileModel>)
        fun onLoadingStateChanged(loading: Boolean)
        fun onInvitationAccepted(video: InvitationModel)
        fun onInvitationReplied(video: InvitationModel)
        fun onInvitationIgnored(video: InvitationModel)
        fun onInvitationDeclined(video: InvitationModel)
        fun onNotifyToggle(notify: Boolean)
    }
}
