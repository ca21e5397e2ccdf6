/*
 * Supplies VideoWorkflowViewModel instances through the ViewModelFactory base and holds the four
 * dependencies it passes on.
 */
package com.brilario.video.workflow

import androidx.lifecycle.ViewModel
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.viewmodel.ViewModelFactory
import com.brilario.domain.video.repository.VideoRepository
import com.brilario.video.analytics.VideoProgressTracker
import com.brilario.video.model.mapper.MapperSupport

class VideoWorkflowViewModelFactory(
        private val videoRepository: VideoRepository,
        private val schedulerProvider: SchedulerProvider,
        private val annotationsMapper: MapperSupport,
        private val analytics: VideoProgressTracker
) : ViewModelFactory<VideoWorkflowViewModel>() {

    /**
     * Arguments follow the constructor order, and annotationsMapper becomes
     * videoAnnotationsMapper; each call builds a new view model that shares the same dependency
     * instances.
     */
    override fun createViewModel(): VideoWorkflowViewModel = VideoWorkflowViewModel(
            videoRepository,
            schedulerProvider,
            annotationsMapper,
            analytics
    )
}
