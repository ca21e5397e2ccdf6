/*
 * Wraps a category cell's root view and binds its three child views once, when the holder is
 * built. The lookups run in order (image, procedures count, title) and stop at the first failure,
 * before the root is cast. The finished binding is kept in `binding` for the adapter to fill.
 */
package com.brilario.library.specialties.viewadapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.databinding.CardListItemBinding

internal class CategoryCellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * Set only once, in init, so it is non-null for as long as the holder exists.
     */
    val binding: CardListItemBinding

    init {
        // Each child view of the cell is required; the first missing one is reported by its resource name
        val image = ViewBindings.findChildViewById<View>(itemView, R.id.category_cell_image) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.category_cell_image)
            )
        // `as TextView?` passes a missing view on to the elvis, but a view of another type throws
        // ClassCastException here instead.
        val countText = ViewBindings.findChildViewById<View>(itemView, R.id.category_cell_procedures_count_text) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.category_cell_procedures_count_text)
            )
        val title = ViewBindings.findChildViewById<View>(itemView, R.id.category_cell_title) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.category_cell_title)
            )
        // Runs only after all three children are found, so a root that is not a LinearLayout fails
        // with ClassCastException rather than the missing-view message.
        val layout = itemView as LinearLayout
        // The root layout is passed as both the first and the fifth argument.
        binding = CardListItemBinding(layout, image, countText, title, layout, 0)
    }

}
