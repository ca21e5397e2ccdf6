/*
 * Callbacks from the floating text sheet, implemented by FloatingTextSheetPresenter, for saving a
 * model and for analytics on opening, type choice, timestamp taps and cancel.
 */
package com.brilario.video.sheet

/** Receives events from the floating text sheet. */
internal interface SheetEventListener {
    fun saveModel(model: FloatingTextSheetModel)
    fun resetTrackingFlag()
    fun trackAnnotationOpened(annotationType: String, isNew: Boolean)
    fun onTimestampChanged(timestamp: Long, isExpanded: Boolean, isWorkflow: Boolean)
    fun trackAnnotationType(type: AnnotationType, timestamp: Long)
    fun trackTimestampSelected(timestamp: Long, isExpanded: Boolean)
}
