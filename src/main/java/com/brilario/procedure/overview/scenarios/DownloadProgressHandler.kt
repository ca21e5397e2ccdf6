/*
 * Turns each Int from a scenario's download stream into a change to that row's download view.
 * Progress in range animates the view, while a stored status is decoded, saved on the scenario and
 * shown. Values outside 0..200 are ignored.
 */
package com.brilario.procedure.overview.scenarios

import com.brilario.core.offline.OfflineStatus
import com.brilario.procedure.overview.ui.DownloadProgressView
import com.brilario.procedure.overview.ui.NoOpAction

// Values 0..100 are download progress, 101..200 carry a stored OfflineStatus offset by 101
private const val ZERO_PROGRESS = 0
private const val NINETY_NINE_PER_CENT = 100
private const val ZERO_PER_CENT = 101
private const val ONE_HUNDRED_PER_CENT = 200

/**
 * Handles download progress
 *
 * @param holder to correctly map to the right ui component
 */
internal class DownloadProgressHandler(private val holder: ScenarioViewHolder) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        when (progress) {
            in ZERO_PROGRESS..NINETY_NINE_PER_CENT -> {
                (holder.binding.baseBackgroundView as DownloadProgressView).apply {
                    animateProgress(NoOpAction, progress)
                }
            }
            in ZERO_PER_CENT..ONE_HUNDRED_PER_CENT -> {
                // For example, 103 decodes as fromStored(2).
                val status = OfflineStatus.fromStored(progress - ZERO_PER_CENT)
                // A DISABLED status is still shown below, but it does not replace the scenario's
                // saved state.
                if (status != OfflineStatus.DISABLED) {
                    holder.scenario.downloadState = status
                }
                with(holder) {
                    // Runs after downloadState is updated, so that enabling sees a newly
                    // DOWNLOADED scenario.
                    onSelectionChanged(apiClient.isOnline())
                    (binding.baseBackgroundView as DownloadProgressView).apply {
                        setState(status)
                    }
                }
            }
        }
    }
}
