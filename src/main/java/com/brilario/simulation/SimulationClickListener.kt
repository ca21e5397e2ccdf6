/*
 * One click listener serves many screens by switching on an integer type. The type decides which
 * class the target is cast to and what runs. A target that doesn't match its type is not caught on
 * construction; it throws ClassCastException only when the click happens. Types 0 to 12 each have
 * their own branch, and any other value, negative ones included, falls through to the last branch.
 */
package com.brilario.simulation

import android.view.View
import androidx.activity.Analytics
import androidx.compose.animation.o
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.extensions.dispatchBackPress
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.setVisible
import com.brilario.core.firebase.EventLogger
import com.brilario.domain.library.model.PhaseAction
import com.brilario.simulation.resume.ResumeSuggestionDialog
import com.brilario.simulation.ui.draggabletimeline.DraggableTimelineActivity
import com.brilario.simulation.ui.result.SummaryView
import com.brilario.simulation.ui.widgets.pip.views.PiPView
import com.brilario.video.VideoActivity
import com.brilario.video.databinding.VideoDetailsBinding
import com.brilario.video.sheet.FloatingTextSheet
import com.brilario.video.sheet.FloatingTextSheetAnnotationModel
import com.brilario.welcome.createaccount.CreateAccountActivity
import com.brilario.welcome.google.GoogleSignInActivity
import com.brilario.welcome.login.oauth.OAuthLoginActivity
import com.brilario.welcome.oauth.DoximityOAuthActivity
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity
import timber.log.Timber

/**
 * Target and type must be created as a matching pair, for example type 5 with a PiPView, since
 * nothing checks them before onClick.
 */
@Suppress("LongMethod")
class SimulationClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    /**
     * Any type outside 0 to 12 casts the target to the article-search binding and passes it, with
     * the clicked view, to IntercomArticleSearchActivity.w2.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> with((target as SimulationActivity)) {
                // Toggles from isShown, which is false whenever the seek bar or any ancestor is
                // hidden. In that case the click makes the seek bar itself visible.
                binding.stepVisuals.navigationTimeline.seekBar.setVisible(
                    !binding.stepVisuals.navigationTimeline.seekBar.isShown
                )
            }
            1 -> with(target as SimulationPresenter) {
                // The view is nullable, so nothing is shown when the controller has no view
                // attached.
                controller.view?.showLoading()
            }
            // Tracks the restart by launch mode, asks the listener to restart, and dismisses the
            // dialog.
            2 -> with(target as ResumeSuggestionDialog) {
                // Only learn (preview) and test (assessment) restarts are tracked. Other modes restart without an
                // event.
                val launchMode = procedure?.resumePhaseDataModel?.launchMode
                when (launchMode) {
                    PhaseAction.LEARN_PHASE -> {
                        Analytics.track(TapAnalyticsEvent.RestartPreview())
                    }
                    PhaseAction.TEST_PHASE -> {
                        Analytics.track(TapAnalyticsEvent.RestartSummativeAssessment())
                    }
                    else -> Unit
                }
                // Null when there is no procedure or no listener; in those cases the failure is
                // logged instead of restarting.
                val restarted = procedure?.let { getListener()?.onRestartSimulation(it) }
                if (restarted == null) {
                    val message =
                        "Simulation model was null when trying to restart the procedure simulation"
                    val crashlytics = EventLogger.crashlytics
                    if (crashlytics != null) {
                        o.recordException(message, crashlytics)
                    }
                    EventLogger.logMessage(message, false)
                    Timber.e(message)
                }
                // Runs on every path, so the dialog closes even when the restart could not be
                // requested.
                dismiss()
            }
            3 -> with(target as DraggableTimelineActivity) {
                presenter.onStepTapped()
            }
            4 -> with(target as SummaryView) {
                // Nothing happens when no result listener is set.
                resultListener?.onRetry()
            }
            5 -> with(target as PiPView) {
                // Always minimizes rather than toggling, whatever the current state.
                toggleMaximized(shouldMaximize = false)
            }
            // A maxLines of 0 is treated as the expanded state: clicking then collapses the group,
            // and any other value expands it.
            6 -> with(target as VideoDetailsBinding) {
                val chipGroup = caseTags
                val rowLimit = chipGroup.maxLines
                if (rowLimit == 0) {
                    // Collapse: hide every chip after the toggle chip
                    if (chipGroup.collapsible && rowLimit == 0) {
                        chipGroup.maxLines = chipGroup.defaultMaxLines
                        val toggleChip = chipGroup.overflowChip
                        if (toggleChip != null) {
                            val childCount = chipGroup.childCount
                            // Hides every child after the overflow chip. For example, with the
                            // overflow chip at index 3 of 7 children, indices 4 to 6 are hidden.
                            for (index in chipGroup.indexOfChild(toggleChip) + 1 until childCount) {
                                chipGroup.getChildAt(index).hide()
                            }
                        }
                        // Called only when a collapse actually happened, not when collapsible is
                        // false.
                        chipGroup.onContractListener?.invoke()
                    }
                } else {
                    chipGroup.expand()
                }
            }
            7 -> with(target as VideoActivity) {
                dispatchBackPress()
            }
            8 -> with(target as FloatingTextSheet) {
                // The keyboard is closed and the error state cleared before the timestamp text is
                // parsed.
                hideKeyboard()
                setErrorState(false, false)
                val textValue = binding.timestamp.text.toString()
                val newOutPoint = dateFormatter.parseDurationMillis(textValue)
                // isExpanded carries whether the sheet has unsaved changes, and isWorkflow whether
                // the model being edited is an annotation model.
                sheetListener?.onTimestampChanged(
                    timestamp = newOutPoint,
                    isExpanded = hasUnsavedChanges(),
                    isWorkflow = currentlyEditingModel is FloatingTextSheetAnnotationModel
                )
            }
            9 -> with(target as CreateAccountActivity) {
                // The event records the current page name before the back press leaves the screen.
                Analytics.track(TapAnalyticsEvent.BackButtonTapped(screenTracker.pageName))
                dispatchBackPress()
            }
            10 -> with(target as GoogleSignInActivity) {
                Analytics.track(TapAnalyticsEvent.OAuthContinueTapped())
                // The event is tracked even when delegate is null and nothing else happens.
                delegate?.onContinue()
            }
            11 -> with(target as OAuthLoginActivity) {
                presenter.loadAuthorizationPage(analyticsUuid)
            }
            12 -> with(target as DoximityOAuthActivity) {
                Analytics.track(TapAnalyticsEvent.OAuthContinueTapped())

                // As with type 10, the event is sent even when callbacks is null.
                callbacks?.onProceed()
            }
            else -> IntercomArticleSearchActivity.w2(target as IntercomActivityArticleSearchBinding, view)
        }
    }
}
