/*
 * Shows a procedure list row: the widget title goes into the name view, and the icon is loaded
 * with glide only when an image URL exists.
 */
package com.brilario.bff.ui.viewholder

import androidx.constraintlayout.widget.ConstraintLayout
import com.brilario.bff.databinding.ItemRegularBinding
import com.brilario.core.extensions.glide
import com.brilario.domain.bff.model.BffWidget

/**
 * ViewHolder for a Procedure List item
 */
class ProcedureListViewHolder(itemView: ConstraintLayout) : BaseBffViewHolder(itemView) {

    val binding: ItemRegularBinding = ItemRegularBinding.bind(itemView)

    override fun bind(bffData: BffWidget) {
        binding.apply {
            procedureListName.text = bffData.title

            // A null URL leaves the icon view as it was.
            bffData.image?.url?.let {
                procedureListIcon.glide(url = it)
            }
        }
    }
}
