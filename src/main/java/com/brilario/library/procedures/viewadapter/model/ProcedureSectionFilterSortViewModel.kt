package com.brilario.library.procedures.viewadapter.model

import androidx.annotation.LayoutRes
import com.brilario.R
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

/**
 * Row model for the filter/sort bar; itemCount 0 with filtered or searched set shows the
 * no-results panel.
 */
data class ProcedureSectionFilterSortViewModel(
    val itemCount: Int = 0,
    val filtered: Boolean = false,
    val searched: Boolean = false
) : ItemCountProvider {
    @LayoutRes
    override val layoutRes = R.layout.item_procedure_filter_sort
}
