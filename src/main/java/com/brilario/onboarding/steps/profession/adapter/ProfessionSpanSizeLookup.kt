/*
 * Grid cells take one span and text rows two, by asking the adapter each position's view type.
 */
package com.brilario.onboarding.steps.profession.adapter

import androidx.recyclerview.widget.GridLayoutManager

internal class ProfessionSpanSizeLookup(private val adapter: ProfessionAdapter) :
        GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int) =
        if (adapter.getItemViewType(position) == ProfessionGridViewHolder.viewTypeGrid) 1 else 2
}
