/*
 * Routes a click to one behaviour picked by actionId and applied to target. Each branch casts
 * target to the type it needs and then reads or calls members on it. The behaviours include
 * backing out of screens, expanding or collapsing a label's text, reporting analytics events, and
 * validating and saving a floating text sheet's edit. The handler keeps no state between clicks:
 * it only reads target and actionId, and every effect lands on target or on objects reached
 * through it.
 */
package com.brilario.simulation.ui.result

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import android.widget.ImageView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.core.extensions.dispatchBackPress
import com.brilario.core.extensions.dispatchFragmentBackPress
import com.brilario.core.extensions.fadeIn
import com.brilario.core.extensions.fadeOut
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.toStringOrEmpty
import com.brilario.domain.simulation.models.widgets.TutorialModel
import com.brilario.simulation.ui.widgets.gallery.GalleryCarouselActivity
import com.brilario.simulation.ui.widgets.label.BaseLabel
import com.brilario.simulation.ui.widgets.maintext.MainTextWidget
import com.brilario.simulation.ui.widgets.summativemcq.SummativeMcqWidget
import com.brilario.simulation.ui.widgets.summativewelcome.SummativeWelcomeWidget
import com.brilario.simulation.ui.widgets.tutorial.SwipeTutorialView
import com.brilario.specialty.SpecialtyFragment
import com.brilario.video.VideoActivity
import com.brilario.video.assessment.AssessmentViews
import com.brilario.video.casetags.DeferredActionRunnable
import com.brilario.video.overview.cards.OverviewCardFragment
import com.brilario.video.pager.fragment.VideoInsightsFragment
import com.brilario.video.sharing.PermissionPopup
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sheet.AnnotationType
import com.brilario.video.sheet.FloatingTextSheet
import com.brilario.video.sheet.FloatingTextSheetAnnotationModel
import com.brilario.video.sheet.FloatingTextSheetCommentModel
import com.brilario.video.workflow.list.PopupActions
import com.brilario.welcome.eula.EulaDialogFragment
import com.brilario.welcome.login.oauth.OAuthLoginActivity
import com.brilario.welcome.oauth.DoximityOAuthActivity
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.helpcenter.articles.ArticleFragment

// actionId selects which of the shared click behaviours runs on target
class ClickHandler(val target: Any?, val actionId: Int) : View.OnClickListener {

    /**
     * Each branch casts target unchecked, so pairing an actionId with a target of another type, or
     * a null target outside id 15, throws when the click arrives rather than when the handler is
     * built. Only id 19 and the last branch use view.
     */
    override fun onClick(view: View?) {
        // Ids 0 through 19 have their own branches. Any other value, negative ones included, falls
        // to the final branch, which expects an ArticleFragment target.
        when (actionId) {
            0 -> {
                val summaryView = target as SummaryView
                // Retry fires at most once per listener, because the listener is cleared right
                // after. Further clicks do nothing until a new listener is set.
                summaryView.resultListener?.onRetry()
                summaryView.resultListener = null
            }
            1 -> (target as GalleryCarouselActivity).dispatchBackPress()
            2 -> {
                val label = target as BaseLabel
                // animationPending toggles the label. The first click marks it pending and expands
                // the text, and a click while it is pending collapses it through hideTextAnimated
                // instead.
                if (!label.animationPending) {
                    label.animationPending = true
                    val container = label.container
                    val context = container.context
                    // The pin shows the filled info icon only when the label has information
                    // cards, and the blank one otherwise.
                    val iconId = if (label.hasInformationCards) R.drawable.ic_pin_info else R.drawable.ic_pin_info_blank
                    val drawable = ContextCompat.getDrawable(context, iconId)
                    container.findViewById<ImageView>(R.id.label_pin)?.setImageDrawable(drawable)
                    val labelText = label.labelText
                    labelText.visibility = View.VISIBLE
                    // Expanded text is capped at the label's maximum width and at four lines, so
                    // longer text is cut off.
                    labelText.maxWidth = label.getMaxTextWidth()
                    labelText.maxLines = 4
                    // Expands over the same duration hideTextAnimated collapses with.
                    val transition = AutoTransition()
                    transition.duration = label.animationDuration
                    TransitionManager.beginDelayedTransition(container, transition)
                    // The listener hears about the expansion right away, before the transition has
                    // run.
                    label.listener?.onWidgetVisibilityChanged(label, true)
                    // Raising the label layout keeps the expanded text drawn over sibling views in
                    // the container.
                    container.findViewById<View>(R.id.labelLayout)?.bringToFront()
                    // The layout pass requested here is what the delayed transition animates.
                    container.requestLayout()
                } else {
                    label.hideTextAnimated()
                }
            }
            3 -> (target as MainTextWidget).onClose?.invoke()
            4 -> (target as SummativeMcqWidget).onSwipeUp()
            5 -> {
                val widget = target as SummativeWelcomeWidget
                // The start-test event is tracked before the widget reports completion, with null
                // as the completion payload.
                androidx.activity.Analytics.track(AnalyticsEvent.StartTestButtonEvent())
                widget.listener?.onWidgetCompleted(widget, null)
            }
            6 -> {
                val controller = (target as SwipeTutorialView).controller
                // With no controller the click does nothing, and no tutorial event is tracked.
                if (controller != null) {
                    controller.hide()
                    // The when must cover every TutorialModel.TutorialType, so a new type needs its own
                    // event here before this compiles.
                    val event: AnalyticsEvent = when (controller.model.type) {
                        TutorialModel.TutorialType.SWIPE -> AnalyticsEvent.SwipeTutorialEvent()
                        TutorialModel.TutorialType.DOUBLE_SWIPE -> AnalyticsEvent.DoubleSwipeTutorialEvent()
                        TutorialModel.TutorialType.DRAGGABLE -> AnalyticsEvent.DraggableTutorialEvent()
                    }
                    androidx.activity.Analytics.track(event)
                }
            }
            // Runs the fragment's own back callback directly rather than going through a
            // dispatcher.
            7 -> (target as SpecialtyFragment).backCallback.handleOnBackPressed()
            8 -> (target as VideoActivity).stopPlaybackView()
            9 -> {
                val assessmentViews = target as AssessmentViews
                androidx.activity.Analytics.track(AnalyticsEvent.VideoTestFinishEvent())
                // Tracks the finish event first, then closes the activity that holds the
                // assessment views.
                assessmentViews.activity.finish()
            }
            10 -> (target as OverviewCardFragment).dispatchFragmentBackPress()
            11 -> {
                val fragment = target as VideoInsightsFragment
                // Insights load only when the fragment has a video uuid. Otherwise the click is
                // ignored.
                fragment.videoUuid?.let { fragment.loadInsights(it) }
            }
            12 -> {
                val popup = target as PermissionPopup
                // REMOVE is reported only if a selection callback is set, but the popup is
                // dismissed either way.
                popup.onPermissionSelected?.invoke(SharePermission.REMOVE)
                popup.dismiss()
            }
            13 -> {
                val sheet = target as FloatingTextSheet
                val currentModel = sheet.currentlyEditingModel
                val binding = sheet.binding
                if (currentModel is FloatingTextSheetAnnotationModel) {
                    // selectedOption indexes annotationTypes directly, so the spinner's positions
                    // must line up with that list.
                    val selectedOption = binding.annotationType.selectedItemPosition
                    val chipIdsByType = sheet.chipIdsByType
                    // checkedIndex is the checked chip's position among the map's values, or -1
                    // when no value matches. Keys and values are read in the same map order, so
                    // that same position picks the matching key below.
                    val checkedIndex = chipIdsByType.values.indexOf(binding.noteTypes.checkedChipId)
                    val annotationTypes = sheet.annotationTypes
                    // The note type only applies when the selected annotation type is a note
                    val notesTypeSelected =
                        if (annotationTypes[selectedOption] is AnnotationType.NoteType) checkedIndex else -1
                    val uuid = sheet.currentlyEditingModel?.uuid
                    val content = binding.inputField.text.toStringOrEmpty()
                    // The timestamp text is parsed back into milliseconds by the sheet's date
                    // formatter.
                    val timeInVideo = sheet.dateFormatter.parseDurationMillis(binding.timestamp.text.toString())
                    val tagLevel = annotationTypes[selectedOption].key
                    // elementAtOrNull gives null for -1, so a non-note type or an unmatched chip
                    // yields a null noteType. For example, with three entries and the second chip
                    // checked under a note type, checkedIndex is 1 and noteType is the second key.
                    val noteType = chipIdsByType.keys.elementAtOrNull(notesTypeSelected)
                    val model = FloatingTextSheetAnnotationModel(uuid, content, tagLevel, noteType, timeInVideo)
                    // A note tag without a note type is an error, and so is content that is only
                    // whitespace. For content "  ", trim gives an empty string.
                    val hasNotesError = model.tagLevel == "note" && model.noteType.isNullOrEmpty()
                    val contentIsEmpty = model.content.trim().isEmpty()
                    // Both flags are passed on every click, so errors set by an earlier attempt
                    // are cleared once the input is valid.
                    sheet.setErrorState(contentIsEmpty, hasNotesError)
                    // Only valid input is saved. The keyboard is hidden and the motion layout
                    // moves to its loading state before the listener receives the model.
                    if (!contentIsEmpty && !hasNotesError) {
                        sheet.hideKeyboard()
                        binding.sheetMotionLayout.transitionToState(R.id.loading)
                        sheet.sheetListener?.saveModel(model)
                    }
                } else if (currentModel is FloatingTextSheetCommentModel) {
                    sheet.hideKeyboard()
                    // Comments skip validation and keep their existing uuid and parent comment. Without
                    // a listener the edit is not saved, though the keyboard is still hidden.
                    val commentModel = sheet.currentlyEditingModel as? FloatingTextSheetCommentModel
                    if (commentModel != null) {
                        val listener = sheet.sheetListener
                        if (listener != null) {
                            val content = binding.inputField.text.toStringOrEmpty()
                            listener.saveModel(
                                FloatingTextSheetCommentModel(commentModel.uuid, content, commentModel.parentCommentUuid)
                            )
                        }
                    }
                }
            }
            // Any no-argument function can be the target, and whatever it returns is discarded.
            14 -> (target as Function0<*>).invoke()
            // A null target is allowed here, and then the click does nothing.
            15 -> (target as PopupActions?)?.onEdit()
            16 -> {
                val eula = target as EulaDialogFragment
                // The runnable, built with 2, runs on the dialog's handler after 500 ms. Meanwhile
                // the progress bar fades out and the no-connection layout fades in straight away.
                eula.handler.postDelayed(DeferredActionRunnable(eula, 2), 500L)
                eula.getProgressBar().fadeOut()
                val layout: ConstraintLayout = eula.binding.noConnectionLayout.root
                layout.fadeIn()
            }
            17 -> (target as OAuthLoginActivity).dispatchBackPress()
            18 -> (target as DoximityOAuthActivity).dispatchBackPress()
            19 -> IntercomCarouselActivity.w2(target as IntercomCarouselActivity, view)
            else -> ArticleFragment.f2(target as ArticleFragment, view)
        }
    }
}
