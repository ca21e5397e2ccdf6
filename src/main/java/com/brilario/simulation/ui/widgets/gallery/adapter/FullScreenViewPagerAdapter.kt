/*
 * Supplies full-screen pager pages for gallery items and picks a video, image or fallback layout
 * from each item's type value. createView only inflates the layout. bindView fills the page from
 * the same list index and stores video pages by position for getViewWhenVideo.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brilario.core.viewpager.ViewPagerAdapter
import com.brilario.R
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import com.brilario.simulation.ui.widgets.gallery.views.BaseGalleryPageView
import com.brilario.simulation.ui.widgets.gallery.views.ImagePageView
import com.brilario.simulation.ui.widgets.gallery.views.UnknownPageView
import com.brilario.simulation.ui.widgets.gallery.views.VideoPageView

class FullScreenViewPagerAdapter(private val list: List<GalleryGridItem>) : ViewPagerAdapter<View>() {

    companion object {
        private const val VIDEO = "video"
        private const val IMAGE = "image"
    }

    /**
     * Holds only pages bound as VideoPageView, keyed by adapter position, with initial capacity
     * equal to the list length.
     */
    val itemsViews = SparseArray<VideoPageView>(list.size)

    override fun createView(parent: ViewGroup, position: Int): View {
        val type = list[position].type

        // The match is exact: "video" picks the video layout, "image" picks the image layout, and
        // any other value, such as "audio", falls to the unknown layout.
        return when (type.value) {
            VIDEO -> LayoutInflater.from(parent.context)
                .inflate(R.layout.carousel_view_video_item, parent, false) as VideoPageView
            IMAGE -> LayoutInflater.from(parent.context)
                .inflate(R.layout.carousel_view_image_item, parent, false) as ImagePageView
            else -> LayoutInflater.from(parent.context)
                .inflate(R.layout.carousel_view_unknown_item, parent, false) as UnknownPageView
        }
    }

    /**
     * Every layout inflated in createView must have a BaseGalleryPageView root, or this cast throws.
     */
    override fun bindView(view: View, position: Int) {
        (view as BaseGalleryPageView).bind(list[position])

        // Keep video page views by position so they can be looked up later
        if (view is VideoPageView) itemsViews.put(position, view)
    }

    override fun getCount(): Int = list.size

    /**
     * Returns null for a position that was never bound or whose page is not a video, because
     * SparseArray.get gives null for a missing key.
     */
    fun getViewWhenVideo(position: Int) = itemsViews.get(position)
}
