/*
 * Builds AssessmentViewModel instances for the shared ViewModelFactory base. Every instance it
 * creates gets the same repository and CoroutineScopeHolder that were given to the factory.
 */
package com.brilario.video.assessment

import androidx.lifecycle.ViewModel
import com.brilario.core.viewmodel.ViewModelFactory
import com.brilario.domain.video.assesment.repository.VideoAssessmentRepository
import com.brilario.video.assessment.model.mapper.CoroutineScopeHolder

class AssessmentViewModelFactory(private val repository: VideoAssessmentRepository, private val mapper: CoroutineScopeHolder) : ViewModelFactory<AssessmentViewModel>() {

    override fun createViewModel(): AssessmentViewModel {
        return AssessmentViewModel(repository, mapper)
    }
}
