/*
 * Resets the sheet when a tag is picked in the spinner. It clears both error states, takes the
 * hint and collapsed title from annotationTypes[position], and recounts the remaining characters.
 * It then applies the note type and reports the chosen type with the shown timestamp. position
 * must be a valid index into annotationTypes.
 */
package com.brilario.video.sheet

import android.widget.AdapterView
import com.brilario.core.extensions.toStringOrEmpty

internal class TagSpinnerSelectListener(private val sheet: FloatingTextSheet) : (AdapterView<*>?, Int) -> Unit {
    override operator fun invoke(parent: AdapterView<*>?, position: Int) {
        sheet.setErrorState(shouldShowCountError = false, shouldShowBorderError = false)

        sheet.binding.run {
            inputField.setHint(sheet.annotationTypes[position].hintRes)
            collapsedTitle.setText(sheet.annotationTypes[position].newTitleRes)

            sheet.updateRemainingChars(inputField.getText().toStringOrEmpty())
            sheet.applyNoteType(position, null)

            // The footer's timestamp label is parsed back into milliseconds for the event.
            val timestamp = sheet.dateFormatter.parseDurationMillis(timestamp.getText().toString())
            sheet.sheetListener?.trackAnnotationType(sheet.annotationTypes[position], timestamp)
        }
    }
}
