/*
 * Creates EditOverviewViewModel from the injected repository for the shared base factory.
 */
package com.brilario.video.editoverview

import com.brilario.data.video.VideoRepositoryImpl
import javax.inject.Inject

class ViewModelFactory @Inject constructor(private val repository: VideoRepositoryImpl) :
    com.brilario.core.viewmodel.ViewModelFactory<EditOverviewViewModel>() {
    override fun createViewModel() = EditOverviewViewModel(repository)
}
