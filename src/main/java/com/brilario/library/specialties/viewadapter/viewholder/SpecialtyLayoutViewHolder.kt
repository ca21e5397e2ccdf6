/*
 * Binds a specialty list row from the specialty_cell_* IDs into a CardListItemBinding, the same
 * binding type the category cell uses. The lookups stop at the first missing child, and the root
 * is cast to LinearLayout last. `category` can hold the row's model, and toString adds the bound
 * title so log output can tell holders apart.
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
import com.brilario.library.specialties.viewadapter.model.SpecialtyListModel

internal class SpecialtyLayoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val VIEW_TYPE = 0
    }

    val binding: CardListItemBinding
    /**
     * Starts null; the holder itself never assigns or reads it.
     */
    var category: SpecialtyListModel? = null

    init {
        // Each child view of the cell is required; the first missing one is reported by its resource name
        val image = ViewBindings.findChildViewById<View>(itemView, R.id.specialty_cell_image) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.specialty_cell_image)
            )
        val countText = ViewBindings.findChildViewById<View>(itemView, R.id.specialty_cell_procedures_count_text) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.specialty_cell_procedures_count_text)
            )
        val title = ViewBindings.findChildViewById<View>(itemView, R.id.specialty_cell_title) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.specialty_cell_title)
            )
        val layout = itemView as LinearLayout
        // Same argument order as in CategoryCellViewHolder, except that the last argument is 1
        // here instead of 0.
        binding = CardListItemBinding(layout, image, countText, title, layout, 1)
    }

    override fun toString(): String {
        // Reads the title view's current text, so for a row titled Cardiology the result ends in "
        // 'Cardiology'"; before any text is set, the quotes are empty.
        return super.toString() + " '" + binding.titleText.text + "'"
    }
}
