package com.brilario.library.procedures.viewadapter.model

import androidx.annotation.LayoutRes
import com.brilario.R
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

/**
 * Row model for the filter/sort bar; resultCount 0 with filtered or searched set shows the
 * no-results panel.
 */
data class ProcedureSectionFilterSortViewModel(
    val resultCount: Int = 0,
    val filtered: Boolean = false,
    val searched: Boolean = false
) : ItemCountProvider {
    @LayoutRes
    override val itemCount = R.layout.item_procedure_filter_sort
}
