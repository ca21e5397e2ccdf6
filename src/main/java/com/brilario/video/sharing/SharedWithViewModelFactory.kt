/*
 * Builds the sharing view model from its four injected dependencies. Each call to createViewModel
 * returns a new instance with the same repositories, scheduler provider and mapper, leaving the
 * base factory to decide when it is called.
 */
package com.brilario.video.sharing

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.viewmodel.ViewModelFactory
import com.brilario.domain.user.UserRepository
import com.brilario.domain.video.repository.VideoRepository
import com.brilario.video.sharing.model.SharingModelMarker

class SharedWithViewModelFactory(
        private val schedulerProvider: SchedulerProvider,
        private val userRepository: UserRepository,
        private val videoRepository: VideoRepository,
        private val viewModelMapper: SharingModelMarker,
) : ViewModelFactory<SharedWithViewModel>() {
    override fun createViewModel(): SharedWithViewModel =
            SharedWithViewModel(
                    schedulerProvider,
                    userRepository,
                    videoRepository,
                    viewModelMapper,
            )
}
