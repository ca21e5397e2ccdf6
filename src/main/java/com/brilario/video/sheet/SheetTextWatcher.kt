/*
 * Re-highlights timestamps in the sheet's input field after each non-empty edit. The whole text is
 * rebuilt through sheet.timestampHelper with sheet.timestampMillis, and the cursor is restored
 * afterwards. The before and after callbacks do nothing.
 */
package com.brilario.video.sheet

import android.content.Context
import android.text.Editable
import com.brilario.core.utils.SearchTextWatcher

internal class SheetTextWatcher(private val sheet: FloatingTextSheet, private val context: Context) : SearchTextWatcher {
    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(sequence: CharSequence?, from: Int, remove: Int, add: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, position: Int, remove: Int, add: Int) {
        // Null or empty text is left alone, so clearing the field skips highlighting.
        if (sequence != null && sequence.length != 0) {
            val text = sheet.timestampHelper.highlightTimestamps(context, sequence, sheet.timestampMillis, null)

            // Swap the text without re-triggering this watcher
            sheet.binding.inputField.run {
                removeTextChangedListener(sheet.timestampTextWatcher)
                getText().clear()
                getText().append(text)
                addTextChangedListener(sheet.timestampTextWatcher)
                // The cursor lands just past the inserted characters; for example, typing one
                // character at position 4 gives add 1 and selection 5.
                setSelection(position + add)
            }
        }
    }
}
