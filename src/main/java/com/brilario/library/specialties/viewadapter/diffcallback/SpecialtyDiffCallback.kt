/*
 * Tells DiffUtil how to match and compare specialty items: items match when their hash codes
 * agree, and contents match only when both are SpecialtyModel instances with the same uuid.
 */
package com.brilario.library.specialties.viewadapter.diffcallback

import androidx.recyclerview.widget.DiffUtil
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.library.specialties.viewadapter.model.SpecialtyModel

class SpecialtyDiffCallback : DiffUtil.ItemCallback<ItemCountProvider>() {

    /**
     * For a SpecialtyModel the hash mixes uuid, icon, name and total, so changing any of them
     * turns the row into a new item.
     */
    override fun areItemsTheSame(oldItem: ItemCountProvider, newItem: ItemCountProvider) =
        oldItem.hashCode() == newItem.hashCode()

    override fun areContentsTheSame(oldItem: ItemCountProvider, newItem: ItemCountProvider) =
        when {
            oldItem is SpecialtyModel && newItem is SpecialtyModel -> oldItem.uuid == newItem.uuid
            else                                                   -> false
        }
}
