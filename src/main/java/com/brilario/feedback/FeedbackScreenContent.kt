package com.brilario.feedback

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.core.extensions.ContextExtensions

/**
 * The content FeedbackActivity sets: the feedback screen bound to the view model's state, with
 * every width class but the compact one taking the wide layout.
 */
@Composable
internal fun FeedbackScreenContent(activity: FeedbackActivity, screenArgument: WindowWidthSizeClass) {
    FeedbackScreen(
        selectedNpsScoreIndex = activity.viewModel.npsScoreState,
        onNpsScoreIndexChange = activity.viewModel.npsScore::setValue,
        feedbackText = activity.viewModel.feedbackTextState,
        onFeedbackTextChange = activity.viewModel.feedbackText::setValue,
        contactChecked = activity.viewModel.happyToBeContactedState,
        onContactCheck = activity.viewModel.happyToBeContacted::setValue,
        onContactSupport = {
            androidx.activity.Analytics.track(AnalyticsEvent.SendSupportEmailEvent())
            activity.viewDelegate?.onContactSupport()
        },
        onSendClick = {
            // The shown score is the selected index plus one; no selection (-1) is sent as "0".
            activity.viewDelegate?.onSubmit(
                activity.viewModel.happyToBeContactedState.value,
                activity.viewModel.feedbackTextState.value,
                activity.viewModel.npsScoreState.value?.plus(1).toString()
            )
        },
        onToolbarBackClick = {
            androidx.activity.Analytics.track(AnalyticsEvent.BackButton(activity.feedbackViewedEvent.pageName))
            ContextExtensions.dispatchBackPress(activity)
        },
        wideLayout = if (screenArgument == WindowWidthSizeClass.Compact) 0 else 1
    )
}
