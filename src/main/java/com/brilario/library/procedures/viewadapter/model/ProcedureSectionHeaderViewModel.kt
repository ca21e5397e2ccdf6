/*
 * Section header row model; its layout id serves as both itemCount and view type, and firstLetter
 * false makes the header view holder add top padding.
 */
package com.brilario.library.procedures.viewadapter.model

import androidx.annotation.LayoutRes
import com.brilario.R
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

data class ProcedureSectionHeaderViewModel(val header: String, val firstLetter: Boolean) :
    ItemCountProvider, com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel {
    override fun getViewType() = itemCount
    @LayoutRes
    override val itemCount = R.layout.item_procedure_header
}
