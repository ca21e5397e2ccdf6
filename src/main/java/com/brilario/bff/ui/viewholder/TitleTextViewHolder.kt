/*
 * Shows a widget's title in a centred text view; a null title leaves the view with no text.
 */
package com.brilario.bff.ui.viewholder

import android.widget.TextView
import com.brilario.bff.databinding.CenteredTextBinding
import com.brilario.domain.bff.model.BffWidget

/**
 * View holder for a [CenteredTextBinding] view
 */
class TitleTextViewHolder(view: TextView) : BaseBffViewHolder(view) {
    private val binding = CenteredTextBinding.bind(view)

    override fun bind(bffData: BffWidget) {
        binding.text.text = bffData.title
    }
}
