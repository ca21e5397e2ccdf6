/*
 * When invoked with an Animator, clears the sheet back to a blank annotation form: empty input,
 * first spinner type, no chip checked, disclaimer collapsed and keyboard hidden. It then marks the
 * presenter's sheet as hidden and leaves fullscreen.
 */
package com.brilario.video.sheet

import android.animation.Animator
import com.brilario.core.extensions.animateCollapse
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.views.CheckableHideAction

internal class SheetResetCallback(
    private val owner: FloatingTextSheetPresenter,
) : (Animator) -> Unit {
    override fun invoke(it: Animator) {
        owner.binding?.textSheet?.apply {
            binding.inputField.setText("")
            binding.annotationType.setSelection(FloatingTextSheet.DEFAULT_STATE)
            binding.noteTypes.clearCheck()
            with(binding.disclaimer) {
                animateCollapse(this.binding.checkableViewInfo, CheckableHideAction(this, null))
            }

            expand(focusInput = false)

            binding.remainingCharsCount.text = ""
            hideKeyboard()
            sheetListener?.resetTrackingFlag()
            // Clearing the model and baselines lets the next bindModel run even for the same uuid
            // and makes hasUnsavedChanges report false.
            currentlyEditingModel = null
            originalContent = null
            originalTimestamp = null
        }
        owner.sheetShown = false
        owner.callbacks?.onFullscreenChanged(isFullscreen = false)
    }
}
