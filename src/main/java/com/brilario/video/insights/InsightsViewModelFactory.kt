/*
 * Builds InsightsViewModel instances for the ViewModelFactory base and gives each new instance the
 * same repository and scheduler provider.
 */
package com.brilario.video.insights

import androidx.lifecycle.ViewModel
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.viewmodel.ViewModelFactory
import com.brilario.domain.video.insights.repository.VideoInsightsRepository

class InsightsViewModelFactory(
    val repository: VideoInsightsRepository,
    val schedulerProvider: SchedulerProvider
) : ViewModelFactory<InsightsViewModel>() {
    override fun createViewModel(): InsightsViewModel {
        return InsightsViewModel(repository, schedulerProvider)
    }
}
