/*
 * Applies a computed DiffUtil result. It swaps the adapter's items to the new list first, then
 * dispatches insert, remove, move and change events through AdapterListUpdateCallback, so that
 * rebinding rows read the new data.
 */
package com.brilario.procedure.overview.viewadapter

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

internal class DispatchUpdatesAction(private val adapter:  ProcedureOrderListViewAdapter, private val items: ArrayList<ItemCountProvider>) : (DiffUtil.DiffResult) -> Unit {
    override fun invoke(diffResult: DiffUtil.DiffResult) {
        adapter.items = items
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
    }
}
