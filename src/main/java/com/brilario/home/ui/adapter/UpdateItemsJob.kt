/*
 * Replaces the adapter's tiles with a new list, working out the change set with DiffUtil on
 * Dispatchers.Default and then applying the list and the notifications on the main thread. It has
 * to be invoked from a coroutine.
 */
package com.brilario.home.ui.adapter

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import com.brilario.core.extensions.ItemDiffCallback
import com.brilario.domain.home.model.HomeTileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateItemsJob(
    private val adapter: HomeAdapter,
    private val newItems: List<HomeTileModel>,
) {
    suspend operator fun invoke() {
        // The diff runs off the main thread and compares items by uuid only.
        val result = withContext(Dispatchers.Default) {
            DiffUtil.calculateDiff(
                ItemDiffCallback(
                    adapter.items,
                    newItems,
                    { oldItem: Any, newItem: Any -> (oldItem as HomeTileModel).uuid == (newItem as HomeTileModel).uuid },
                    null
                )
            )
        }

        // The list swap and the dispatch happen together on the main thread, so the adapter's
        // count matches the notifications. toList keeps the adapter's list separate from the
        // caller's list.
        withContext(Dispatchers.Main) {
            adapter.items = newItems.toList()
            result.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
        }
    }
}
