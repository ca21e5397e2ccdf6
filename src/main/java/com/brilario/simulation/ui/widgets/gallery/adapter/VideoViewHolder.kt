/*
 * Binds one video cell of the gallery grid. The thumbnail URL of the item at the given index is
 * loaded into the cell's image view through Glide. A touch listener is then attached, built from
 * the whole list, the index and the shared swipe gesture detector.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.brilario.R
import com.brilario.simulation.ui.SwipeNavigationGestureDetector
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem

internal class VideoViewHolder(inflater: LayoutInflater, parent: ViewGroup, private val mainGestureDetector: SwipeNavigationGestureDetector) : GalleryViewHolder(inflater.inflate(R.layout.widget_gallery_item_video, parent, false))
{
    private val imageView = itemView.requireViewById<ImageView>(R.id.simulation_widget_gallery_video)

    override fun bind(listOfItems: List<GalleryGridItem>, index: Int)
    {
        listOfItems[index].thumbnail.url.let{
            // Glide crops the image to fill the cell and shows the placeholder background until
            // the thumbnail arrives, then cross-fades it in.
            Glide.with(imageView.context)
                .load(it)
                    .centerCrop()
                    .placeholder(R.drawable.gallery_placeholder_item_background)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        }

        // The listener is replaced on every bind, so a recycled cell always refers to its current
        // index.
        itemView.setOnTouchListener(TouchListener(itemView, listOfItems, index, mainGestureDetector))
    }
}
