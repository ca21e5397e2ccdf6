package com.brilario.video.sheet

import com.brilario.core.utils.TimeFormatUtils

/**
 * Subscriber that updates the floating text sheet footer with formatted time.
 */
internal class TimeLabelUpdater(private val presenter: FloatingTextSheetPresenter) : (Long) -> Unit {
    /**
     * Writes the formatted position to the footer. It does nothing until the sheet binding exists.
     */
    override fun invoke(positionMs: Long) {
        presenter.binding?.textSheet?.binding?.timestamp?.setText(TimeFormatUtils.formatDuration(positionMs))
    }
}
