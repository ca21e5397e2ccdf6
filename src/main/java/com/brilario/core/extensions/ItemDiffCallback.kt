/*
 * Feeds two item lists to DiffUtil. Item identity uses the optional itemsCheck and otherwise falls
 * back to equals(), while content equality always comes from contentsCheck.
 */
package com.brilario.core.extensions

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>,
    val contentsCheck: (oldItem: Any, newItem: Any) -> Boolean,
    private val itemsCheck: ((oldItem: Any, newItem: Any) -> Boolean)? = null
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) : Boolean =
        itemsCheck?.invoke(oldItems[oldItemPosition], newItems[newItemPosition]) ?: (oldItems[oldItemPosition] == newItems[newItemPosition])


    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) : Boolean =
        contentsCheck.invoke(oldItems[oldItemPosition], newItems[newItemPosition])
}
