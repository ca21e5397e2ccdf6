/*
 * Supplies FeedbackViewModel to the ViewModelFactory base and passes both dependencies through
 * unchanged.
 */
package com.brilario.feedback

import androidx.lifecycle.ViewModel
import com.brilario.core.usersupport.SupportEmailComposer
import com.brilario.core.viewmodel.ViewModelFactory

class FeedbackViewModelFactory(
    private val sendSupportEmailUseCase: SupportEmailComposer,
    private val sendFeedbackUseCase: FeedbackDependencies
) : ViewModelFactory<ViewModel>() {

    /**
     * Each call builds a new FeedbackViewModel from the two stored dependencies.
     */
    override fun createViewModel(): ViewModel =
        FeedbackViewModel(
            sendSupportEmailUseCase,
            sendFeedbackUseCase
        )

}
