/*
 * Common base for gallery grid holders; bind takes the whole item list plus an index so subclasses
 * can pass the list on.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.View

import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem

internal abstract class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(listOfItems: List<GalleryGridItem>, position: Int)
}
