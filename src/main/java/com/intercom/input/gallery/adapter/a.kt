package com.intercom.input.gallery.adapter

import android.view.View
import androidx.activity.Analytics
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.core.extensions.gone
import com.brilario.core.extensions.visible
import com.brilario.core.extensions.visibleIf
import com.brilario.simulation.transition.TransitionActivity
import com.brilario.simulation.transition.TransitionDialogModel
import com.brilario.simulation.transition.TransitionMode
import com.brilario.video.assessment.model.QuestionViewModel
import com.brilario.video.assessment.view.QuestionView
import com.brilario.video.model.VideoAnnotationViewModel
import com.brilario.video.sheet.AnnotationType
import com.brilario.video.workflow.ActionPopup
import com.brilario.video.videoplayer.VideoPlaybackController
import com.brilario.video.workflow.list.AltAnnotationViewHolder
import com.brilario.video.workflow.list.AltPopupListener
import com.brilario.video.workflow.list.CoreAnnotationViewHolder
import com.brilario.video.workflow.list.TagViewHolder

/**
 * Shared [View.OnClickListener]: [kind] selects the action, [owner] and [payload] are the objects it
 * works on. A kind paired with objects of another type throws ClassCastException.
 */
class a(
    val owner: Any?,
    val kind: Int,
    val payload: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            TRANSITION_ACTIVITY_THUMBS_UP -> {
                val activity = owner as TransitionActivity
                val transitionDialogModel = payload as TransitionDialogModel
                Analytics.track(AnalyticsEvent.PhaseRatingThumbsUpTap())
                // The thumbs-down button is hidden and the thanks message shown in its place.
                activity.binding.run {
                    thumbsDownButton.gone()
                    thanksThumbMessage.apply {
                        setText(R.string.phase_rating_thumbs_up_message)
                        visible()
                    }
                }
                // Skipped when no chips binding exists. Only LEARN shows the phase group and only
                // TEST the test group; any other mode shows neither.
                activity.chipsBinding?.apply {
                    val previousPhaseMode = transitionDialogModel.previousPhaseMode
                    positiveChipsPhaseGroup.visibleIf(previousPhaseMode == TransitionMode.LEARN)
                    positiveChipsTestGroup.visibleIf(previousPhaseMode == TransitionMode.TEST)
                }
            }
            ACTION_POPUP_OBJECTIVE -> {
                @Suppress("UNCHECKED_CAST")
                val onActionSelected = owner as ((AnnotationType) -> Unit)?
                val actionPopup = payload as ActionPopup
                // The callback gets ObjectiveType. The popup is dismissed even when no callback is
                // set.
                onActionSelected?.invoke(AnnotationType.ObjectiveType)
                actionPopup.dismiss()
            }
            QUESTION_VIEW_SUBMIT -> (owner as QuestionView).run {
                val question = payload as QuestionViewModel
                // The answer sent is the choice selected when submit is tapped.
                flow.listener?.onAnswerSubmitted(question, question.choices[flow.selectedIndex].uuid)
            }
            VIDEO_PLAYBACK_CONTROLLER_CANCEL_NEXT -> {
                val controller = owner as VideoPlaybackController
                val action = payload as () -> Unit
                // The countdown stops before the action runs.
                controller.resetNextTimer()
                action.invoke()
            }
            CORE_ANNOTATION_VIEW_HOLDER_SELECT -> (owner as CoreAnnotationViewHolder).run {
                annotationListener.onTagSelected(payload as VideoAnnotationViewModel)
            }
            TAG_VIEW_HOLDER_SELECT -> (owner as TagViewHolder).run {
                annotationListener.onTagSelected(payload as VideoAnnotationViewModel)
            }
            ALT_ANNOTATION_VIEW_HOLDER_MORE -> (owner as AltAnnotationViewHolder).run {
                val annotation = payload as VideoAnnotationViewModel
                // The popup opens on the more button with the annotation's update and delete
                // permission flags.
                popupWindow.value.show(
                    binding.tagMoreButton,
                    annotation.hasVrpUpdatePermissions,
                    annotation.hasVrpDeletePermissions,
                    AltPopupListener(this, annotation),
                )
            }
            else -> throw IllegalArgumentException("Unknown click kind $kind")
        }
    }

    companion object {
        const val TRANSITION_ACTIVITY_THUMBS_UP = 16
        const val QUESTION_VIEW_SUBMIT = 19
        const val VIDEO_PLAYBACK_CONTROLLER_CANCEL_NEXT = 22
        const val ACTION_POPUP_OBJECTIVE = 23
        const val CORE_ANNOTATION_VIEW_HOLDER_SELECT = 24
        const val TAG_VIEW_HOLDER_SELECT = 25
        const val ALT_ANNOTATION_VIEW_HOLDER_MORE = 26
    }
}
