package com.brilario.video.sheet

import android.widget.AdapterView
import com.brilario.core.extensions.toStringOrEmpty

/**
 * position indexes annotationTypes, so it must be within that list's range.
 */
internal class TagSpinnerSelectListener(private val sheet: FloatingTextSheet) : (AdapterView<*>, Int) -> Unit {
    override operator fun invoke(parent: AdapterView<*>, position: Int) {
        sheet.setErrorState(isError = false, showMinLengthError = false)

        sheet.binding.run {
            searchEditText.setHint(sheet.annotationTypes[position].hintRes)
            subtitleText.setText(sheet.annotationTypes[position].newTitleRes)

            sheet.updateRemainingChars(searchEditText.getText().toStringOrEmpty())
            sheet.applyNoteType(position, null)

            // The analytics timestamp is parsed back from the footer label, so it has only the
            // precision the label shows.
            val timestamp = sheet.dateFormatter.parseDurationMillis(footerText.getText().toString())
            sheet.sheetListener?.trackAnnotationType(sheet.annotationTypes[position], timestamp)
        }
    }
}
