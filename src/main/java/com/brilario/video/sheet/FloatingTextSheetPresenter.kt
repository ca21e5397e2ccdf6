/*
 * Drives the floating text sheet under the video player for both comments and annotations.
 * SheetView calls open the sheet with a model, and SheetEventListener calls from the sheet save
 * that model or log analytics. Opening builds an annotation or comment model, binds it to
 * binding.textSheet and slides playerContainer in. Saving forwards the model's fields to
 * callbacks, and hiding slides the container back out. Any step that needs binding, callbacks or
 * fragmentManager is skipped while that field is null. The shared analytics draft supplies text
 * and timestamp to most events, and its dirty flag limits text-limit events to one per reset.
 */
package com.brilario.video.sheet

import android.os.Handler
import android.os.Looper
import androidx.activity.Analytics
import androidx.fragment.app.FragmentManager
import com.brilario.core.extensions.setOnEndListener
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showKeyboard
import com.brilario.core.videoplayer.VideoPlayerController
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.AnnotationEvent
import com.brilario.analytics.generated.instances.CommentingTextLimitEvent
import com.brilario.core.dialog.AlertDialog
import com.brilario.R
import com.brilario.video.VideoEvents
import com.brilario.video.comments.model.Comment
import com.brilario.video.comments.model.ReplyCommentViewModel
import com.brilario.video.databinding.VideoPlayerBinding
import com.brilario.video.model.VideoAnnotationViewModel
import com.brilario.video.sheet.AnnotationType.KeyStepType
import com.brilario.video.sheet.AnnotationType.NoteType
import com.brilario.video.sheet.AnnotationType.ObjectiveType

internal class FloatingTextSheetPresenter(
    internal val holder: SheetPresenterHolder,
    private val analytics: SheetDraft,
    internal val playerController: VideoPlayerController,
    private val uuidGenerator: androidx.collection.UuidGenerator
) : SheetView, SheetEventListener {

    /**
     * Set from outside; every method here that touches views does nothing while this is null.
     */
    var binding: VideoPlayerBinding? = null
    var callbacks: VideoEvents? = null
    /**
     * Becomes true only in showSheet's animation end listener, after which showSheet just rebinds
     * and collapses.
     */
    var sheetShown = false
    /**
     * Passed as the first argument of onVideoStarted when an annotation is saved; an empty string
     * is passed when this is null.
     */
    var annotationUuid: String? = null
    var fragmentManager: FragmentManager? = null

    /**
     * Main-thread handler that scheduleDelayedShow uses to run hideSheet 300 ms later.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Subscribed once at construction; on each positionTicker value, TimeLabelUpdater writes the
     * formatted position into the sheet's timestamp field.
     */
    internal val subscription = playerController.positionTicker
        .subscribe(TimeLabelUpdater(this)::invoke)

    init {
        // Lets the holder.view calls in handleSubmit and onTimestampChanged reach this presenter.
        holder.view = this
    }

    override fun resetTrackingFlag() {
        // Clearing dirty lets trackAnnotationOpened log its text-limit event one more time.
        analytics.dirty = false
    }

    override fun promptNewComment() {
        // createComment(null) runs only if the user picks discard in the dialog.
        showDiscardDialog { createComment(null) }
    }

    override fun promptEditComment(commentViewModel: Comment) {
        showDiscardDialog { saveComment(commentViewModel) }
    }

    override fun trackTimestampSelected(timestamp: Long, expanded: Boolean) {
        // Expanded taps log WorkflowSheetStateInstance and collapsed taps log
        // CommentingExpandCollapseEvent; both pass the timestamp as a decimal string.
        val event = if (expanded) {
            TapAnalyticsEvent.WorkflowSheetStateInstance(analytics.text, timestamp.toString(), analytics.timestamp)
        } else {
            TapAnalyticsEvent.CommentingExpandCollapseEvent(analytics.text, timestamp.toString(), analytics.timestamp)
        }
        Analytics.track(event)
    }

    override fun trackAnnotationType(annotationType: AnnotationType, timestamp: Long) {
        val event = when (annotationType) {
            ObjectiveType -> TapAnalyticsEvent.WorkflowObjectiveInstance(analytics.text, timestamp.toString(), analytics.timestamp)
            KeyStepType -> TapAnalyticsEvent.WorkflowKeyStepInstance(analytics.text, timestamp.toString(), analytics.timestamp)
            NoteType -> TapAnalyticsEvent.WorkflowNoteInstance(analytics.text, timestamp.toString(), analytics.timestamp)
        }
        Analytics.track(event)
    }

    /**
     * The cancel event is logged first in every case. confirmDiscard then picks between two paths:
     * the discard dialog, whose discard button schedules the hide, or hiding directly after 300
     * ms.
     */
    override fun onTimestampChanged(timestamp: Long, confirmDiscard: Boolean, isWorkflow: Boolean) {
        val cancelEvent = if (isWorkflow) {
            TapAnalyticsEvent.WorkflowCancelInstance(analytics.text, timestamp.toString(), analytics.timestamp)
        } else {
            TapAnalyticsEvent.CommentingCancelEvent(analytics.text, analytics.timestamp)
        }
        Analytics.track(cancelEvent)
        if (confirmDiscard) {
            holder.view?.confirmDiscardChanges()
        } else {
            holder.view?.scheduleDelayedShow()
        }
    }

    override fun saveComment(commentViewModel: Comment) {
        Analytics.track(AnalyticsEvents.CommentingOpenEvent())
        showSheet(
            FloatingTextSheetCommentModel(
                uuid = commentViewModel.uuid,
                content = commentViewModel.text,
                parentCommentUuid = (commentViewModel as? ReplyCommentViewModel)?.parentUuid
            )
        )
    }

    override fun saveModel(model: FloatingTextSheetModel) {
        when (model) {
            is FloatingTextSheetAnnotationModel -> {
                // A new annotation has no timestamp, so it is logged and saved as 0.
                val ts = model.timestamp ?: 0L
                Analytics.track(TapAnalyticsEvent.WorkflowSaveInstance(analytics.text, ts.toString(), analytics.timestamp))
                callbacks?.onVideoStarted(annotationUuid ?: "", model.uuid, model.tagLevel, ts, model.content, model.noteType)
            }
            is FloatingTextSheetCommentModel -> {
                Analytics.track(TapAnalyticsEvent.CommentingSaveEvent(analytics.text, analytics.timestamp))
                callbacks?.onStepSelected(model.uuid, model.content, model.parentCommentUuid)
            }
        }
    }

    override fun cancelEditing() {
        callbacks?.onFinish()
    }

    override fun openAnnotationEditor(annotation: VideoAnnotationViewModel?, type: AnnotationType) {
        // Playback pauses before the sheet opens.
        playerController.onPauseClick()
        Analytics.track(AnalyticsEvents.WorkflowOpenInstance())
        // An existing annotation keeps its uuid, content, tag and note type. Otherwise a new model
        // starts with a null uuid, empty content and type.key as its tag. For example,
        // ObjectiveType is SheetView's default type.
        val model: FloatingTextSheetAnnotationModel = annotation?.run {
            FloatingTextSheetAnnotationModel(uuid, content, tagLevel, noteType, displayTimestamp.toLong())
        } ?: FloatingTextSheetAnnotationModel(null, "", type.key, null, null)
        showSheet(model)
    }

    override fun confirmAndCancel() {
        showWarningDialog({ cancelEditing() }, true)
    }

    override fun createComment(text: String?) {
        Analytics.track(AnalyticsEvents.CommentingOpenEvent())
        // Each call makes a fresh random uuid and starts with empty content; the text argument
        // becomes parentCommentUuid.
        showSheet(FloatingTextSheetCommentModel(uuidGenerator.generateRandomUuid().toString(), "", text))
    }

    override fun scheduleDelayedShow() {
        handler.postDelayed({ hideSheet() }, 300L)
    }

    override fun confirmAnnotationType(type: AnnotationType) {
        showWarningDialog({ openAnnotationEditor(type = type) }, true)
    }

    override fun collapseSheet() {
        binding?.textSheet?.collapse(true)
    }

    override fun confirmDiscardChanges() {
        showDiscardDialog { scheduleDelayedShow() }
    }

    override fun trackAnnotationOpened(annotationType: String, isAnnotation: Boolean) {
        // Logs at most once until resetTrackingFlag clears dirty; isAnnotation picks the
        // annotation event or the comment text-limit event.
        if (!analytics.dirty) {
            val event = if (isAnnotation) {
                AnnotationEvent.TextLimitAnnotationEvent(analytics.text, annotationType, analytics.timestamp)
            } else {
                CommentingTextLimitEvent.CommentingTextLimitData(analytics.text, analytics.timestamp)
            }
            Analytics.track(event)
            analytics.dirty = true
        }
    }

    override fun editAnnotation(annotation: VideoAnnotationViewModel) {
        openAnnotationEditor(annotation)
    }

    override fun confirmEditAnnotation(annotation: VideoAnnotationViewModel) {
        showDiscardDialog { openAnnotationEditor(annotation) }
    }

    fun showDiscardDialog(action: () -> Unit) {
        // Without a bound view there is no context, so no dialog appears and the action never
        // runs.
        val context = binding?.controlsLayout?.getContext() ?: return
        val model = binding?.textSheet?.currentlyEditingModel
        // Only a comment being edited gets a message; an annotation, or no model at all, gets a
        // dialog with just a title.
        val discardMessage = (model as? FloatingTextSheetCommentModel)?.let { R.string.discard_changes_question_message }
        val title = context.getString(R.string.discard_changes_question_title)
        val message = discardMessage?.let { res -> context.getString(res) }
        // Only the negative (discard) button runs action; the positive button has no handler here,
        // so editing continues.
        val dialog = AlertDialog.create(
            title = title,
            message = message,
            positiveButton = context.getString(R.string.discard_changes_cancel_continue_editing_button),
            negativeButton = context.getString(R.string.generic_discard),
            onNegativeClick = action
        )
        // With no fragmentManager the dialog is built but never shown.
        fragmentManager?.let { dialog.show(it, null) }
    }

    /**
     * A save went through: the saved text is what later edits compare with, and the sheet
     * collapses.
     */
    fun onSaved() {
        binding?.textSheet?.let { it.originalContent = it.binding.inputField.text.toString() }
        collapseSheet()
    }

    /**
     * A save failed: the sheet opens again on the text being edited.
     */
    fun onSaveFailed() {
        binding?.textSheet?.expand(focusInput = true)
    }

    fun handleSubmit(text: String) {
        // A sheet with unsaved edits goes through the discard dialog. That path opens a new
        // comment with a null parent, and text is not used.
        val hasUnsavedChanges = binding?.textSheet?.hasUnsavedChanges() ?: false
        if (hasUnsavedChanges) {
            holder.view?.promptNewComment()
        } else {
            holder.view?.createComment(text)
        }
    }

    /**
     * Slides the player container back over the sheet. SheetResetCallback clears the sheet when
     * the animation ends.
     */
    fun hideSheet() {
        // Moves playerContainer down by the sheet's height, for example by 600f for a 600 px
        // sheet. Without a sheet, nothing moves and no reset runs.
        val sheetHeight = binding?.textSheet?.height?.toFloat() ?: return
        binding?.playerContainer?.animate()?.translationY(sheetHeight)?.setOnEndListener(SheetResetCallback(this))
    }

    fun showSheet(model: FloatingTextSheetModel) {
        // The duration is 0 while there is no player.
        binding?.textSheet?.bindModel(model, playerController.exoPlayer?.duration ?: 0L)
        if (sheetShown) {
            collapseSheet()
        } else {
            // The sheet starts hidden (activity_video) and shows from its first opening on.
            binding?.playerContainer?.show()
            // The keyboard, the sheetShown flag and the fullscreen callback wait for the animation
            // to end, so a second call before that point animates again.
            binding?.playerContainer?.animate()?.translationY(0.0f)?.setOnEndListener { _ ->
                binding?.textSheet?.binding?.inputField?.showKeyboard()
                sheetShown = true
                callbacks?.onFullscreenChanged(true)
            }
        }
    }

    fun showWarningDialog(action: () -> Unit, showWarning: Boolean) {
        val context = binding?.controlsLayout?.getContext() ?: return
        val model = binding?.textSheet?.currentlyEditingModel
        // When showWarning is false or there is no editing model, the dialog gets only the title.
        val message: Int? = when {
            showWarning && model is FloatingTextSheetAnnotationModel -> R.string.workflow_warning_message
            showWarning && model is FloatingTextSheetCommentModel -> R.string.comment_warning_message
            else -> null
        }
        val title = context.getString(R.string.workflow_warning_title)
        val msg = message?.let { res -> context.getString(res) }
        val dialog = AlertDialog.create(
            title = title,
            message = msg,
            positiveButton = context.getString(R.string.common_cancel),
            negativeButton = context.getString(R.string.confirm_delete),
            onNegativeClick = action
        )
        fragmentManager?.let { dialog.show(it, null) }
    }
}
