/*
 * Function object that resets the given DownloadProgressView's progress bar and icon when invoked.
 */
package com.brilario.procedure.overview.ui

class ResetProgressAction(private val view: DownloadProgressView) : () -> Unit {
    override fun invoke() {
        view.resetProgress()
    }
}
