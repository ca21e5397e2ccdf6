/*
 * Diffs a mixed list of specialty rows, category rows and headers. Items match by hash code,
 * contents are then compared per type, and any pairing of two different types counts as changed.
 */
package com.brilario.library.specialties.viewadapter.diffcallback

import androidx.recyclerview.widget.DiffUtil
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.library.specialties.viewadapter.model.CategoryViewModel
import com.brilario.library.specialties.viewadapter.model.SpecialtyHeaderViewModel
import com.brilario.library.specialties.viewadapter.model.SpecialtyListModel

class SpecialtyListDiffCallback : DiffUtil.ItemCallback<ItemCountProvider>() {
    /**
     * SpecialtyListModel leaves isSelected out of its hash, so toggling selection keeps the same
     * item and is caught in areContentsTheSame; the data classes hash every property, so any
     * change there yields a new item.
     */
    override fun areItemsTheSame(oldItem: ItemCountProvider, newItem: ItemCountProvider) =
        oldItem.hashCode() == newItem.hashCode()

    override fun areContentsTheSame(oldItem: ItemCountProvider, newItem: ItemCountProvider) =
        when {
            // Same specialty with an unchanged selection state
            oldItem is SpecialtyListModel && newItem is SpecialtyListModel -> !(oldItem.isSelected xor newItem.isSelected) && oldItem.uuid == newItem.uuid
            // The matching hash already reflects every property of these data classes, so no
            // further comparison is made.
            oldItem is CategoryViewModel && newItem is CategoryViewModel   -> true
            oldItem is SpecialtyHeaderViewModel && newItem is SpecialtyHeaderViewModel -> true
            else                                                           -> false
        }
}
