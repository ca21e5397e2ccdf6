/*
 * A grid cell that shows an item's thumbnail and sends its touches both to swipe navigation and to
 * tap handling. The constructor inflates the image layout and finds its ImageView. bind loads the
 * thumbnail with Glide and installs a new TouchListener.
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

internal class ImageViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    gestureDetector: SwipeNavigationGestureDetector
) :
    GalleryViewHolder(inflater.inflate(R.layout.widget_gallery_item_image, parent, false)) {

    private val imageView: ImageView
    private val mainGestureDetector = gestureDetector

    init {
        // requireViewById throws if the layout lacks this id, so a missing view fails at
        // construction rather than during bind.
        imageView = itemView.requireViewById(R.id.simulation_widget_gallery_image)
    }

    override fun bind(listOfItems: List<GalleryGridItem>, position: Int) {
        val item = listOfItems[position].thumbnail
        Glide.with(imageView.context)
            .load(item.url)
            .centerCrop()
            .placeholder(R.drawable.gallery_placeholder_item_background)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)

        // This is replaced on every bind because recycled holders move to new positions; the new
        // listener captures the current list and index.
        itemView.setOnTouchListener(TouchListener(itemView, listOfItems, position, mainGestureDetector))
    }
}
