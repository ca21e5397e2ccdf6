package com.brilario.feedback

import androidx.compose.runtime.h
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.core.extensions.ContextExtensions

internal class FeedbackScreenContent(private val activity: FeedbackActivity, private val screenArgument: Int) : (h, Int) -> Unit {
    override fun invoke(composer: h, changed: Int) {
        // Under mask 0xb the value 2 together with composer.i() skips the screen. Anything else
        // redraws it.
        if (changed and 0xb != 2 || !composer.i()) {
            FeedbackScreen(
                npsScoreState = activity.viewModel.npsScoreState,
                onNpsScoreChanged = activity.viewModel.npsScore::l,
                feedbackTextState = activity.viewModel.feedbackTextState,
                onFeedbackTextChanged = activity.viewModel.feedbackText::l,
                happyToBeContactedState = activity.viewModel.happyToBeContactedState,
                onHappyToBeContactedChanged = activity.viewModel.happyToBeContacted::l,
                onContactSupport = {
                    androidx.activity.p.Y(AnalyticsEvent.SendSupportEmailEvent())
                    activity.viewDelegate?.onContactSupport()
                },
                onSubmitSuccess = {
                    activity.viewDelegate?.onSubmit(
                        activity.viewModel.happyToBeContactedState.d(),
                        activity.viewModel.feedbackTextState.d(),
                        activity.viewModel.npsScoreState.d()?.plus(1).toString()
                    )
                },
                backPressed = {
                    androidx.activity.p.Y(AnalyticsEvent.BackButton(activity.resumeEvent.d))
                    ContextExtensions.dispatchBackPress(activity)
                },
                screenArgument = screenArgument,
                then = 33288,
                composer = composer
            )
        } else {
            composer.C()
        }
    }
}
