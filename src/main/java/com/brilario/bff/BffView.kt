/*
 * Declares the screen contract a presenter drives: progress, title and subtitle, restriction,
 * loading and empty states, reload and opening a video, plus a nested listener for the video and
 * navigation actions a user takes.
 */
package com.brilario.bff

import com.brilario.core.navigation.bff.model.BffNavigationModel
import com.brilario.domain.video.model.InvitationModel

interface BffView {
    fun showProgressPercent(percent: Int)

    fun showTitle(title: String)

    fun showSubtitle(subtitle: String)

    fun setRestricted(restricted: Boolean)

    fun setLoading(isLoading: Boolean)

    fun showEmptyState()

    fun reload()

    fun openVideo(video: InvitationModel)

    interface BffViewListener {
        fun onVideoPlay(video: InvitationModel)
        fun onVideoDownload(video: InvitationModel)
        fun onVideoShare(video: InvitationModel)
        fun onNavigate(navigationModel: BffNavigationModel)
        fun onToggleFavorite(favorite: Boolean)
        fun onVideoRemove(video: InvitationModel)
    }
}
