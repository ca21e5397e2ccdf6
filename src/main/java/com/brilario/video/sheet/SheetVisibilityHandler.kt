/*
 * Toggles the sheet's keyboard: true hides it, while false and null both show it on the input
 * field.
 */
package com.brilario.video.sheet

import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.showKeyboard

internal class SheetVisibilityHandler(private val sheet: FloatingTextSheet) : (Boolean?) -> Unit {
    override operator fun invoke(shouldHideKeyboard: Boolean?) {
        if (shouldHideKeyboard == true) {
            sheet.hideKeyboard()
        } else {
            sheet.binding.inputField.showKeyboard()
        }
    }
}
