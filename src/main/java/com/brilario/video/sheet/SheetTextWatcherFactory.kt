/*
 * Builds a new SheetTextWatcher for the given sheet and context on each call.
 */
package com.brilario.video.sheet

import android.content.Context

internal class SheetTextWatcherFactory(private val sheet: FloatingTextSheet, private val context: Context) : () -> SheetTextWatcher {
    override operator fun invoke(): SheetTextWatcher = SheetTextWatcher(sheet, context)
}
