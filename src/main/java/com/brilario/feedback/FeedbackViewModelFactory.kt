package com.brilario.feedback

import androidx.lifecycle.o0
import com.brilario.core.usersupport.SupportEmailComposer
import com.brilario.core.viewmodel.ViewModelFactory

class FeedbackViewModelFactory(
    private val sendSupportEmailUseCase: SupportEmailComposer,
    private val sendFeedbackUseCase: FeedbackDependencies
) : ViewModelFactory() {

    /**
     * Each call builds a new FeedbackViewModel from the two dependencies.
     */
    override fun createViewModel(): o0 =
        FeedbackViewModel(
            sendSupportEmailUseCase,
            sendFeedbackUseCase
        )

}
