package com.brilario.video.sheet

import com.brilario.video.comments.model.Comment
import com.brilario.video.model.VideoAnnotationViewModel
import com.brilario.video.sheet.AnnotationType.ObjectiveType

/**
 * Implemented by FloatingTextSheetPresenter. Confirm and prompt methods first show a dialog, and
 * the given action runs only from the dialog's discard or confirm-delete button. If no view or
 * fragment manager is bound, no dialog appears and nothing runs.
 */
interface SheetView {
    /** Prompts to create a new comment, warning about unsaved changes */
    fun promptNewComment()

    /** Prompts to edit an existing comment, warning about unsaved changes */
    fun promptEditComment(commentViewModel: Comment)

    /** Opens the sheet to edit the given comment */
    fun saveComment(commentViewModel: Comment)

    /** Cancels editing without warnings */
    fun cancelEditing()

    /** Pauses playback and opens the annotation editor for the given annotation or type */
    fun openAnnotationEditor(
        annotation: VideoAnnotationViewModel? = null,
        type: AnnotationType = ObjectiveType,
    )

    /** Asks for confirmation, then cancels editing */
    fun confirmAndCancel()

    /** Opens the sheet for a new comment, replying to the given parent comment if any */
    fun createComment(text: String?)

    /** Posts a deferred action to the main thread after a short delay */
    fun scheduleDelayedShow()

    /** Asks for confirmation, then opens the editor for the given annotation type */
    fun confirmAnnotationType(type: AnnotationType)

    /** Collapses the sheet */
    fun collapseSheet()

    /** Confirms discarding unsaved changes */
    fun confirmDiscardChanges()

    /** Opens the editor for an existing annotation */
    fun editAnnotation(annotation: VideoAnnotationViewModel)

    /** Confirms editing, discarding changes if necessary */
    fun confirmEditAnnotation(annotation: VideoAnnotationViewModel)
}
