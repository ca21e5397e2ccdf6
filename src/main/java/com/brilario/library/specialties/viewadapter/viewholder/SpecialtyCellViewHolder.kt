/*
 * Binds a specialty grid cell whose root must be a SquareCardView, finding its image, procedures
 * count and title views once in init. The root cast runs first, so a wrong root type fails before
 * any child is looked up. The result is stored in `binding`, and the model shown can be kept in
 * `specialty`.
 */
package com.brilario.library.specialties.viewadapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.databinding.MiniOnboardingBinding
import com.brilario.library.specialties.viewadapter.model.SpecialtyGridModel
import com.brilario.library.ui.SquareCardView

internal class SpecialtyCellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val VIEW_TYPE = 0
    }

    val binding: MiniOnboardingBinding
    /**
     * Starts null; the holder itself never assigns or reads it.
     */
    var specialty: SpecialtyGridModel? = null

    init {
        // Done before the child lookups, so a root of the wrong type throws ClassCastException
        // before any missing-view message can appear.
        val card = itemView as SquareCardView
        // Each child view of the cell is required; the first missing one is reported by its resource name
        val image = ViewBindings.findChildViewById<View>(itemView, R.id.specialty_cell_image) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.specialty_cell_image)
            )
        // A view with this ID that is not a TextView throws ClassCastException rather than the
        // NullPointerException below.
        val countText = ViewBindings.findChildViewById<View>(itemView, R.id.specialty_cell_procedures_count_text) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.specialty_cell_procedures_count_text)
            )
        val title = ViewBindings.findChildViewById<View>(itemView, R.id.specialty_cell_title) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.specialty_cell_title)
            )
        // The card is passed twice, as the first and second arguments.
        binding = MiniOnboardingBinding(card, card, image, countText, title)
    }
}
