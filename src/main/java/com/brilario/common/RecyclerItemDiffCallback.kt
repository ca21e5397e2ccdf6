/*
 * Tells DiffUtil how the procedure-list rows relate: rows count as the same item when their hash
 * codes match, and contents are compared per row type. DiffUtil calls areContentsTheSame only for
 * matched rows, and it calls getChangePayload only when contents differ. Changed procedure rows
 * then get a BookmarkPayload that carries the new bookmark flag.
 */
package com.brilario.common

import androidx.recyclerview.widget.DiffUtil
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionFilterSortViewModel
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionHeaderViewModel
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import com.brilario.library.procedures.viewadapter.viewholder.BookmarkPayload

/**
 * Compares the ItemCountProvider rows of the procedure lists.
 */
class RecyclerItemDiffCallback : DiffUtil.ItemCallback<ItemCountProvider>() {


    override fun areItemsTheSame(oldItem: ItemCountProvider, newItem: ItemCountProvider): Boolean {
        val old = oldItem as ItemCountProvider
        val new = newItem as ItemCountProvider
        return old.hashCode() == new.hashCode()
    }

    override fun areContentsTheSame(oldItem: ItemCountProvider, newItem: ItemCountProvider): Boolean {
        return with(oldItem as ItemCountProvider) {
            // Rows of different runtime classes never count as equal, which also ensures the casts
            // in the branches below succeed.
            if (this.javaClass != (newItem as ItemCountProvider).javaClass) return@with false
            // Procedure rows are equal only when both uuid and isBookmarked match; a row type not
            // listed always counts as changed.
            return@with when (this) {


                // Section header viewmodels
                is ProcedureSectionHeaderViewModel -> (this as ProcedureSectionHeaderViewModel).header == (newItem as ProcedureSectionHeaderViewModel).header
                is ProcedureSectionFilterSortViewModel -> (this as ProcedureSectionFilterSortViewModel).filtered == (newItem as ProcedureSectionFilterSortViewModel).filtered

                 // Basic model
                is ProcedureViewModel -> (this as ProcedureViewModel).uuid == (newItem as ProcedureViewModel).uuid && this.isBookmarked == (newItem as ProcedureViewModel).isBookmarked

                else -> false
            }
        }
    }

    override fun getChangePayload(oldItem: ItemCountProvider, newItem: ItemCountProvider): Any? {
        val old = oldItem as ItemCountProvider
        val new = newItem as ItemCountProvider
        // For example, a procedure whose bookmark went from false to true yields
        // BookmarkPayload(true); other row types yield null, which asks DiffUtil for a full
        // rebind.
        return when (new) {
            is ProcedureViewModel -> BookmarkPayload((newItem as ProcedureViewModel).isBookmarked)
            else -> null
        }
    }

}
