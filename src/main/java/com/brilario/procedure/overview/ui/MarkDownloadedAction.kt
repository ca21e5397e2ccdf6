/*
 * Finishes the downloaded state: hides the bar, shows the downloaded icon and tags the view with
 * that drawable id.
 */
package com.brilario.procedure.overview.ui

import com.brilario.R
import com.brilario.core.extensions.hide

class MarkDownloadedAction(private val view: DownloadProgressView) : () -> Unit {
    override fun invoke() {
        view.binding.progressBar.hide()
        view.showIcon(0f, R.drawable.ic_downloaded)
        view.tag = R.drawable.ic_downloaded
    }
}
