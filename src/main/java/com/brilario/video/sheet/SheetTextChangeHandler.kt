/*
 * Forwards every text change to sheet.updateRemainingChars to recompute the remaining-character
 * count.
 */
package com.brilario.video.sheet

internal class SheetTextChangeHandler(private val sheet: FloatingTextSheet) : (String) -> Unit {
    override operator fun invoke(text: String) {
        sheet.updateRemainingChars(text)
    }
}
