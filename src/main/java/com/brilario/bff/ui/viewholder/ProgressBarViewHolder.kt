package com.brilario.bff.ui.viewholder

import android.widget.ProgressBar
import com.brilario.domain.bff.model.BffWidget

/**
 * ViewHolder for displaying a progress bar.
 */
class ProgressBarViewHolder(progressBar: ProgressBar) : BaseBffViewHolder(progressBar) {
    /**
     * A progress bar needs no data, so binding leaves the view unchanged.
     */
    override fun bind(bffData: BffWidget) {
        // No update.
    }
}
