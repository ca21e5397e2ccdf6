/*
 * A row holder for the speed list. It finds the check image and the text view in the inflated row
 * by id, wraps them in a binding, and caches the two localized labels that the adapter compares
 * names against. A row missing either view fails at construction with a NullPointerException that
 * names the missing resource.
 */
package com.brilario.video.videoplayer

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.cpd.databinding.ProgressItemBinding

class SpeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: ProgressItemBinding = run {
        // The id variable is reassigned before each lookup, so the error message names the view
        // that was actually missing.
        var id = R.id.speed_check
        val speedCheck = ViewBindings.findChildViewById(itemView, id) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(id)
                )

        id = R.id.speed_text
        val descriptionView = ViewBindings.findChildViewById(itemView, id) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(id)
                )

        val root = itemView as ConstraintLayout
        ProgressItemBinding(root, speedCheck, root, descriptionView, 3)
    }


    val speed1xLabel: String = itemView.context.getString(R.string.speed_1x)
    val normalSpeedLabel: String = itemView.context.getString(R.string.speed_normal)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
